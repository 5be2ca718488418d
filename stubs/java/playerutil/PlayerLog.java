/*
 * Stand-in for the media engine's logger: warnings go to android.util.Log.
 */
package playerutil;

import android.util.Log;

public final class PlayerLog {

    private PlayerLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
