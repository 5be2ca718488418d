/*
 * Robolectric tests of the home feed tab in the main activity. They cover the first page in a
 * two-column grid, more pages appended when the list is scrolled to its end, the toast and retry
 * button after a failed load, and the retry button alone when offline. They also cover an item tap
 * that opens the player and advances the static tabIndex, and sharing that first downloads the
 * video into external storage. Each test waits with until wherever rows, images or files arrive
 * asynchronously.
 */
package com.garmenix.sharechatvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.HomeFragment;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class HomeFeedTest extends AppHarness {

    @Test
    public void feedShowsFirstPage() {
        RecyclerView list = page(startMain(), HomeFragment.class).recyclerView;
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Good Morning Sunrise", text(at(list, 0), R.id.title));
        assertEquals("137 Views", text(at(list, 1), R.id.txtViewCount));
        android.widget.ImageView thumb = at(list, 0).findViewById(R.id.img);
        // The thumbnail starts as the placeholder resource; waiting until its drawable comes from
        // another resource shows the loaded image replaced it.
        until(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.img_placeholder);
    }

    @Test
    public void scrollToTheEndAppendsNextPages() {
        HomeFragment home = page(startMain(), HomeFragment.class);
        RecyclerView list = home.recyclerView;
        list.scrollBy(0, 5);
        assertEquals("a scroll short of the end asks for no page", 1, home.page);
        // A scroll far past the bottom reaches the last row and triggers a load; the test waits on
        // the adapter's item count because appended rows arrive asynchronously, first to 12 and,
        // after another such scroll, to 15.
        list.scrollBy(0, 10000);
        until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 10000);
        until(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("Motivation Monday", text(at(list, 6), R.id.title));
        assertEquals("Good Night Moon", text(at(list, 14), R.id.title));
    }

    @Test
    public void failureShowsToastAndRetryLoadsAgain() {
        useData("missing.json");
        HomeFragment home = page(Robolectric.buildActivity(ShareChat_MainActivity_Status.class).setup().get(), HomeFragment.class);
        until(() -> home.loadMoreButton.getVisibility() == View.VISIBLE);
        assertEquals("Oops!!! Please try again", ShadowToast.getTextOfLatestToast());

        // Clearing this property before the retry lets the next load succeed, which the rows
        // asserted below depend on.
        System.clearProperty("stub.data");
        click(home.loadMoreButton);
        until(() -> home.recyclerView.getChildCount() > 0);
        assertEquals("Good Morning Sunrise", text(at(home.recyclerView, 0), R.id.title));
    }

    @Test
    public void offlineShowsRetryWithoutRequest() {
        offline();
        HomeFragment home = page(Robolectric.buildActivity(ShareChat_MainActivity_Status.class).setup().get(), HomeFragment.class);
        assertEquals(View.VISIBLE, home.loadMoreButton.getVisibility());
        // No adapter and no toast show the fragment sent no request and only offered the retry
        // button.
        assertNull(home.recyclerView.getAdapter());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemTapOpensPlayerOnItEveryMaxTabsThroughAdStart() {
        ShareChat_MainActivity_Status main = startMain();
        RecyclerView list = page(main, HomeFragment.class).recyclerView;
        click(at(list, 1));
        assertEquals("Funny..Clip", title(next(main, ShareChat_VideoPlayerActivity.class)));
        assertEquals(2, ShareChat_MainActivity_Status.tabIndex);

        // tabIndex is static and outlives the activity, so the test sets it directly; the second
        // tap moving it from 5 to 6 shows each tap advances it by one.
        ShareChat_MainActivity_Status.tabIndex = 5;
        click(at(list, 2));
        assertEquals("Rainy Day Mood", title(next(main, ShareChat_VideoPlayerActivity.class)));
        assertEquals(6, ShareChat_MainActivity_Status.tabIndex);
    }

    @Test
    public void shareDownloadsFirstThenSharesLocalCopyAtOnce() {
        ShareChat_MainActivity_Status main = startMain();
        View share = at(page(main, HomeFragment.class).recyclerView, 0).findViewById(R.id.btShares);
        File video = new File(Environment.getExternalStorageDirectory(), "Video Status/Good Morning Sunrise.mp4");
        assertFalse(video.exists());
        // Only intents started by the share stay queued, so the first one taken below is the
        // chooser.
        shadowOf(main).clearNextStartedActivities(); // the permission request
        click(share);
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it polled; the wait covers the download, after
        // which the file must have content.
        until(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertTrue(video.length() > 0);
        assertShares(started[0]);

        // The file now exists, so the second share starts the chooser at once, with no wait.
        click(share);
        assertShares(shadowOf(main).getNextStartedActivity());
    }

    private static void assertShares(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Good Morning Sunrise.mp4", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
