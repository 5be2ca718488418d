/*
 * Static helpers that screens call with their own context: they check connectivity, show toasts
 * and an alert, start a screen with a list name, check and ask for storage permission, format
 * dates, locate files in the download folder and build a click fade. None of them keep state
 * between calls. getDownloadFile follows ShareChat_MainActivity_Status.downloadDirName, so the
 * folder moves when that value changes.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers the screens share: network state, messages, screen starts, storage permission,
 * dates and the download folder.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all; a network that exists but is still
        // connecting also counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Same wording as the no-internet dialog's title, but as a short toast.
     */
    public static void showNetworkError(Context context) {
        showToast(context, "No internet connection");
    }

    public static void showNoInternetDialog(Context context) {
        // The OK button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("No internet connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Starts the screen with the list name that the player reads under "list_video".
     */
    public static void openActivity(Context context, Class<?> cls, String listName) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("list_video", listName);
        context.startActivity(intent);
    }

    public static boolean hasPermission(Activity activity) {
        // Only the write permission is checked, although requestPermission asks for read and write
        // together.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // The answer comes back to the activity's onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Formats the given time in milliseconds with the pattern; an empty time means now.
     */
    public static String formatDate(String pattern, String millis) {
        // Example: an empty millis gives the current time and "0" gives the epoch start; a
        // non-number throws NumberFormatException, and a null millis fails at isEmpty.
        Date date = millis.isEmpty() ? new Date() : new Date(Long.parseLong(millis));
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * The file of that name in the app's download folder on external storage.
     */
    public static File getDownloadFile(String name) {
        // Example: the name "Clip.mp4" gives <external storage>/<downloadDirName>/Clip.mp4. The
        // folder is not created here; prepareDownload calls mkdirs on it.
        return new File(Environment.getExternalStorageDirectory() + File.separator + ShareChat_MainActivity_Status.downloadDirName, name);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Animation getClickAnimation(Context context) {
        // Fades from fully opaque to 60 percent over 150 ms; because fillAfter is not set, the
        // view returns to full opacity when the fade ends.
        Animation animation = new AlphaAnimation(1F, 0.6F);
        animation.setDuration(150);
        return animation;
    }
}
