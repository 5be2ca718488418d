package com.garmenix.sharechatvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import download.DownloadHelper;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import start.Host;

/**
 * Runs each test on a fresh host: the stub server and media store up, the network on, and the
 * app's shared static state as a new process has it (a later open goes straight, not through the
 * ad start).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected Context app;

    @Before
    public void setUpHost() throws Exception {
        Host.setUp();
        System.clearProperty("stub.data");
        app = RuntimeEnvironment.getApplication();
        ShareChat_MainActivity_Status.tabIndex = 1;
        ShareChat_MainActivity_Status.pageIndex = 0;
        ShareChat_VideoPlayerActivity.pendingAction = 0;
        ShareChat_VideoPlayerActivity.downloadedFile = null;
        DownloadHelper.cancelled = false;
        DownloadHelper.completed = false;
        // FileProvider caches its roots in a static; each test has its own external storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected static void until(BooleanSupplier condition) {
        Host.until(condition);
    }

    /** Serves the API from another data file of src/test/resources (or a missing one). */
    protected static void useData(String name) {
        System.setProperty("stub.data", "src/test/resources/" + name);
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The main screen, with the first page of the home feed shown. */
    protected ShareChat_MainActivity_Status startMain() {
        ShareChat_MainActivity_Status main = Robolectric.buildActivity(ShareChat_MainActivity_Status.class).setup().get();
        RecyclerView list = main.findViewById(R.id.list);
        until(() -> list.getChildCount() > 0);
        return main;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the activity started, opened as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The main screen's page of that fragment class. */
    protected static <T> T page(ShareChat_MainActivity_Status main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls);
    }

    /** The row at that position, scrolled into view. */
    protected static View at(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        until(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String title(ShareChat_VideoPlayerActivity player) {
        return player.titleView.getText().toString();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
