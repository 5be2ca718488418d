/*
 * Handles the video player's about menu: one item opens the app's store page, and the other shares
 * a store link as plain text. Both set ShareChat_VideoPlayerActivity.controlsVisibility to 8
 * before starting the outside activity, and return true to mark the item handled.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

import androidx.appcompat.widget.PopupMenu;

public class ShareMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ShareChat_VideoPlayerActivity activity;

    public ShareMenuListener(ShareChat_VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.about_install:
                ShareChat_VideoPlayerActivity.controlsVisibility = 8;
                final String app_package_name = activity.getPackageName();
                // The market: scheme needs an installed store app. When no activity handles it,
                // startActivity throws ActivityNotFoundException and the https store page is
                // opened instead.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
                }
                return true;
            case R.id.about_share:
                ShareChat_VideoPlayerActivity.controlsVisibility = 8;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Download this app touch on below link: \n https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                // Only EXTRA_TEXT is set, so receivers get just the link text.
                shareIntent.setType("text/plain");
                activity.startActivity(shareIntent);
                return true;
            default:
                return onMenuItemClick(item);
        }
    }
}
