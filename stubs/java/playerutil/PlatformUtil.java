/*
 * Stand-in for the media engine's platform helpers: the SDK level (not final, so a test may
 * choose the lifecycle branch) and the looper of the calling thread.
 */
package playerutil;

import android.os.Build;
import android.os.Looper;

public final class PlatformUtil {

    public static int sdkInt = Build.VERSION.SDK_INT;

    private PlatformUtil() {
    }

    /** The current thread's looper, else the main looper. */
    public static Looper currentLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}
