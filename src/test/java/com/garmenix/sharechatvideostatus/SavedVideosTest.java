/*
 * Robolectric tests of the My Download tab. Videos saved under Video Status on external storage,
 * with thumbnails in its Image folder, are listed newest first and played in the player activity.
 * They are also played, shared or deleted from each row's popup menu. The app queries
 * RecordingMediaStore, registered under the media authority before each test, which records each
 * cursor it returns and the table deleted from. Its static records are cleared before each test,
 * since they outlive the test instances.
 */
package com.garmenix.sharechatvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import adapters.VideoListFragment;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.MediaStoreStub;

public class SavedVideosTest extends AppHarness {

    ShareChat_MainActivity_Status main;
    RecyclerView list;

    /** The media store, noting the cursors it hands out and the table the app deletes from. */
    public static class RecordingMediaStore extends MediaStoreStub {
        /**
         * Static because Robolectric creates the provider instance, so the tests read the records
         * through the class.
         */
        static List<Cursor> cursors = new ArrayList<>();
        static Uri deletedFrom;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, args, sortOrder);
            cursors.add(cursor);
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deletedFrom = uri;
            return super.delete(uri, selection, args);
        }
    }

    @Before
    public void recordMediaStore() {
        RecordingMediaStore.cursors.clear();
        RecordingMediaStore.deletedFrom = null;
        // Registering under the media authority sends the app's MediaStore queries to the
        // recording provider.
        Robolectric.setupContentProvider(RecordingMediaStore.class, "media");
    }

    /** Saves a video and its thumbnail as a download leaves them, modified at the given time. */
    private static File save(String name, long time) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Video Status");
        new File(dir, "Image").mkdirs();
        // The thumbnail goes to Image under the video's base name with .jpg; the sample files are
        // read relative to the working directory.
        Files.copy(Paths.get("stubs/data/files/clip1.jpg"), new File(dir, "Image/" + name + ".jpg").toPath());
        File video = new File(dir, name + ".mp4");
        Files.copy(Paths.get("stubs/data/files/clip1.mp4"), video.toPath());
        // The listing orders by this time, so each test fixes a file's place by its stamp: the
        // larger one comes first.
        video.setLastModified(time);
        return video;
    }

    /** The main screen on its My Download tab, with n rows shown. */
    private void myDownloads(int n) {
        main = startMain();
        main.tabLayout.getTabAt(3).select();
        list = page(main, VideoListFragment.class).recyclerView;
        // Waits until exactly n rows are attached, since the list fills after the tab is selected.
        until(() -> list.getChildCount() == n);
    }

    private View row(int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    private String name(int i) {
        return text(list.getChildAt(i), R.id.name);
    }

    private void menu(int row, int item) {
        click(row(row, R.id.menuButton));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void myDownloadListsNewestFirstWithThumbnailsAndPlays() throws Exception {
        save("old", 1_000_000_000_000L);
        File newer = save("new", 2_000_000_000_000L);
        myDownloads(2);
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals("new.mp4", name(0));
        assertEquals("old.mp4", name(1));
        assertEquals(160, ((BitmapDrawable) ((ImageView) row(0, R.id.thumbnail)).getDrawable()).getBitmap().getWidth());
        assertFalse(RecordingMediaStore.cursors.isEmpty());
        for (Cursor cursor : RecordingMediaStore.cursors) {
            assertTrue("the query's cursor is closed", cursor.isClosed());
        }
        // each bind reads the row's thumbnail file and lets it go
        int open = new File("/proc/self/fd").list().length;
        for (int k = 0; k < 100; k++) {
            list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        }
        // A bind that kept its thumbnail file open would add about 100 descriptors over 100 binds;
        // staying under 50 more leaves room for unrelated ones.
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
        click(list.getChildAt(0));
        ShareChat_VideoPlayerActivity p = next(main, ShareChat_VideoPlayerActivity.class);
        assertEquals("Download_11", p.getIntent().getStringExtra("list_video"));
        assertEquals("new.mp4", title(p));
        // The player is prepared with the saved file's own path, and its download button is
        // hidden.
        assertEquals(newer.getPath(), p.player.getPreparedUri().getPath());
        assertEquals(View.GONE, p.downloadButton.getVisibility());
        click(p.shareButton);
        Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("new.mp4", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    @Test
    public void rowMenuPlaysSharesAndDeletesAfterConfirm() throws Exception {
        save("a", 1_000_000_000_000L);
        File b = save("b", 2_000_000_000_000L);
        myDownloads(2);
        // Drops intents started so far, such as the permission request, so those taken below come
        // from the menu.
        shadowOf(main).clearNextStartedActivities();
        // The item with id rename starts the player, as the assertion checks.
        menu(0, R.id.rename);
        assertEquals("b.mp4", title(next(main, ShareChat_VideoPlayerActivity.class)));
        menu(0, R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared uri comes from the app's file provider authority, with the space in Video
        // Status escaped as %20.
        assertEquals(Uri.parse("content://com.garmenix.sharechatvideostatus.provider/external/Video%20Status/b.mp4"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        menu(0, R.id.delete_video);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("b.mp4", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // Cancelling closes the dialog and leaves both the file and its row.
        click(d.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(d.isShowing());
        assertTrue(b.exists());
        assertEquals(2, list.getChildCount());
        menu(0, R.id.delete_video);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(b.exists());
        // Besides removing the file, the app asks the media store to delete from the external
        // video table.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, RecordingMediaStore.deletedFrom);
        // The list drops the row asynchronously, leaving only a.mp4.
        until(() -> list.getChildCount() == 1);
        assertEquals("a.mp4", name(0));
    }
}
