package start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.MediaStoreStub;
import stubserver.StubServer;

/**
 * What the app finds around it on a device, set up for a Robolectric run: the web API (the stub
 * server) and the media store. Shared by the start and the tests.
 */
public class Host {

    public static void setUp() {
        StubServer.start();
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
    }

    /**
     * Runs the main looper until the condition holds: replies from the server arrive on other
     * threads and are handed to the main looper.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
