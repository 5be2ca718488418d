/*
 * Drives one full start of the app under Robolectric. It launches whatever activity the package's
 * launcher intent names, then advances the main looper until that splash finishes. Next it builds
 * the activity the splash started and waits for the home list to show rows. It prints the screen's
 * class, each tab (marking the selected one) and each visible home row's title and view count.
 * Finally it draws the whole window into a PNG file.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.sharechatvideostatus.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does, lets the splash pass, and shows what the main screen holds:
 * printed, and as target/start.png. Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server and media store have to be in place before any activity starts, so that the
        // app's first requests find them.
        Host.setUp();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the package manager, not named here, so the run follows
        // whatever the manifest declares.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("started " + splash.getClass().getSimpleName());

        Host.until(() -> {
            // Each round moves the looper clock on three seconds, so a timed splash delay passes
            // without waiting that long in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return splash.isFinishing();
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView list = main.findViewById(R.id.list);
        // An adapter alone is not enough; the wait ends only when at least one row is bound.
        Host.until(() -> list.getAdapter() != null && list.getChildCount() > 0);

        System.out.println("screen: " + main.getClass().getSimpleName());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("home: " + ((TextView) row.findViewById(R.id.title)).getText() + " | " + ((TextView) row.findViewById(R.id.txtViewCount)).getText());
        }

        View screen = main.getWindow().getDecorView();
        // setup has already laid out the decor view, so its width and height fit the configured
        // 360x640 dp xhdpi screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}
