/*
 * Exercises the category screen's download button and the player opened from category 1. Covered:
 * downloads that write the video and its thumbnail into the external download folder, the confirm
 * and cancel dialogs, and offline handling. Also covered: player state across stop and start,
 * playing and sharing a local copy, shares that download first, and the player's menu. Each test
 * builds its own main screen and category from the served data. A download counts as finished when
 * its length matches the served file under stubs/data/files.
 */
package com.garmenix.sharechatvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_Category_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CategoryPlayerTest extends AppHarness {

    /**
     * The package name and the https store page built from it; the shared link text and the
     * no-store fallback both end with this.
     */
    static final String PKG = "com.garmenix.sharechatvideostatus", HTTPS = "https://play.google.com/store/apps/details?id=" + PKG;

    private ShareChat_Category_Status category() {
        startMain();
        ShareChat_Category_Status c = open(ShareChat_Category_Status.class, new Intent(app, ShareChat_Category_Status.class)
                .putExtra("catname", "1").putExtra("is_lang", "yes"));
        // More than three rows are needed because the tests reach rows 0 to 3 through getChildAt,
        // which covers only rows already laid out.
        until(() -> c.recyclerView.getChildCount() > 3);
        return c;
    }

    private ActivityController<ShareChat_VideoPlayerActivity> player(int pos) {
        ShareChat_Category_Status c = category();
        click(c.recyclerView.getChildAt(pos));
        Intent i = shadowOf(c).getNextStartedActivity();
        // Clearing the queue keeps this start from being seen by later getNextStartedActivity
        // calls in shared() and menu().
        shadowOf(c).clearNextStartedActivities();
        // The player reads which list to play from this name.
        assertEquals("category", i.getStringExtra("list_video"));
        return Robolectric.buildActivity(ShareChat_VideoPlayerActivity.class, i).setup();
    }

    private static File file(String name) {
        // Thumbnails are expected under this folder's Image subfolder, as the saved("Image/...")
        // checks show.
        return new File(Environment.getExternalStorageDirectory(), "Video Status/" + name);
    }

    /** Waits until the file is there with the served file's size. */
    private static void saved(String name, String served) {
        // Matching length shows the write has finished; checking existence alone could pass while
        // the file is still being written.
        until(() -> file(name).length() == new File("stubs/data/files/" + served).length());
    }

    private static AlertDialog dialog(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    /** The ACTION_SEND inside the chooser the activity started (waits for it). */
    private static Intent shared(Activity a) {
        Intent[] c = new Intent[1];
        // The one-slot array lets the lambda keep the intent it took off the queue.
        until(() -> (c[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, c[0].getAction());
        // The chooser carries the actual ACTION_SEND intent as its EXTRA_INTENT.
        Intent s = c[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("video/*", s.getType());
        return s;
    }

    private static void toast(String start) {
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(start));
    }

    @Test
    public void categoryDownloadSavesVideoAndThumbnail() {
        ShareChat_Category_Status c = category();
        View button = c.recyclerView.getChildAt(0).findViewById(R.id.img_share);
        click(button);
        // The dialog's message is the item's title, and its positive button starts the download.
        click(dialog("Good Morning Sunrise").getButton(AlertDialog.BUTTON_POSITIVE));
        saved("Good Morning Sunrise.mp4", "clip1.mp4");
        saved("Image/Good Morning Sunrise.jpg", "clip1.jpg");
        // Once the file exists, a second click finds the local copy and only shows a toast.
        click(button);
        toast("Your video already downloaded!");
    }

    @Test
    public void categoryDownloadCancelAndOffline() {
        ShareChat_Category_Status c = category();
        View button = c.recyclerView.getChildAt(2).findViewById(R.id.img_share);
        click(button);
        AlertDialog d = dialog("Rainy Day Mood");
        // The negative button sets DownloadHelper.cancelled and closes the dialog.
        click(d.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(d.isShowing());
        offline();
        click(button);
        dialog("Please check your internet connection and try again.");
        // Neither the cancelled dialog nor the offline click wrote the video.
        assertFalse(file("Rainy Day Mood.mp4").exists());
    }

    @Test
    public void playerKeepsStateAcrossStopAndCloseFinishes() {
        ActivityController<ShareChat_VideoPlayerActivity> ctl = player(0);
        ShareChat_VideoPlayerActivity p = ctl.get();
        assertEquals("Good Morning Sunrise", title(p));
        assertEquals(View.VISIBLE, p.downloadButton.getVisibility());
        assertEquals(Uri.parse("https://videostatus.example/files/clip1.mp4"), p.player.getPreparedUri());
        p.player.setPlayWhenReady(false);
        // Sets the masked window and position directly, so the test can see whether they survive
        // pause, stop, start and resume.
        p.player.impl.maskingWindowIndex = 1;
        p.player.impl.maskingWindowPositionMs = 5000;
        ctl.pause().stop().start().resume();
        assertFalse(p.player.getPlayWhenReady());
        assertEquals(1, p.player.impl.getCurrentWindowIndex());
        assertEquals(5000, p.player.impl.getCurrentPosition());
        // The same url is still prepared, so the restart did not switch to another source.
        assertEquals(Uri.parse("https://videostatus.example/files/clip1.mp4"), p.player.getPreparedUri());
        click(p.closeButton);
        assertTrue(p.isFinishing());
    }

    @Test
    public void playerWithLocalCopyPlaysAndSharesIt() throws Exception {
        // An empty file under row 1's local name is enough for the player to treat the item as
        // downloaded and play it from disk.
        File copy = file("FunnyClip.mp4");
        copy.getParentFile().mkdirs();
        assertTrue(copy.createNewFile());
        ShareChat_VideoPlayerActivity p = player(1).get();
        assertEquals(Uri.fromFile(copy), p.player.getPreparedUri());
        click(p.shareButton);
        assertNotNull(shared(p).getParcelableExtra(Intent.EXTRA_STREAM));
        // Once the package is installed, its button shares instead of reporting that the app is
        // missing.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.whatsapp"));
        click(p.whatsAppButton);
        assertEquals("com.whatsapp", shared(p).getPackage());
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void playerDownloadButtonConfirmsCancelsAndNeedsNetwork() {
        ShareChat_VideoPlayerActivity p = player(2).get();
        click(p.downloadButton);
        AlertDialog d = dialog("Rainy Day Mood");
        click(d.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(d.isShowing());
        click(p.downloadButton);
        click(dialog("Rainy Day Mood").getButton(AlertDialog.BUTTON_POSITIVE));
        saved("Rainy Day Mood.mp4", "clip3.mp4");
        saved("Image/Rainy Day Mood.jpg", "clip3.jpg");
        // After the download is saved, the button shows a toast instead of asking again.
        click(p.downloadButton);
        toast("Your video already downloaded!");
        offline();
        // Offline, share shows the network toast even though the video was just saved.
        click(p.shareButton);
        toast("No internet connection");
    }

    @Test
    public void playerShareDownloadsFirst() {
        ShareChat_VideoPlayerActivity p = player(3).get();
        // With no local copy, share sets pendingAction 1 and starts the download; onVideoSaved
        // opens the chooser once the file is written.
        click(p.shareButton);
        Intent s = shared(p);
        assertTrue(file("Best Friends Forever.mp4").exists());
        // FileProvider maps the external storage root to "external" in the uri and encodes the
        // spaces.
        assertEquals(Uri.parse("content://" + PKG + ".provider/external/Video%20Status/Best%20Friends%20Forever.mp4"),
                s.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void playerWhatsAppMissingThenDownloadsAndShares() {
        ShareChat_VideoPlayerActivity p = player(3).get();
        click(p.whatsAppButton);
        toast("WhatsApp not found");
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.whatsapp"));
        click(p.whatsAppButton);
        // With the package present, the button downloads first; then the pendingAction 2 path
        // sends the file to that package.
        assertEquals("com.whatsapp", shared(p).getPackage());
        assertTrue(file("Best Friends Forever.mp4").exists());
    }

    private Intent menu(ShareChat_VideoPlayerActivity p, int item) {
        click(p.menuButton);
        // The popup menu shows as a ListView in the latest popup window, and a click by position
        // picks that entry.
        ListView list = (ListView) shadowOf((Application) app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, item, item);
        return shadowOf(p).getNextStartedActivity();
    }

    @Test
    public void playerMenuOpensStoreAndSharesLink() {
        ShareChat_VideoPlayerActivity p = player(0).get();
        // Item 0 opens the store through a market: uri; item 1 shares plain text ending in the
        // https link.
        Intent install = menu(p, 0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("market://details?id=" + PKG), install.getData());
        Intent share = menu(p, 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(HTTPS));
        // no store app to take market: -> the https store page
        shadowOf((Application) app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With activity checks on, only an intent that resolves can start. The market: uri does
        // not resolve, so the player falls back to the https page registered here.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(HTTPS)), browser);
        assertEquals(Uri.parse(HTTPS), menu(p, 0).getData());
    }
}
