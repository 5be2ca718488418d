/*
 * Opens the video player for a tapped item in the category status list. Before launching, it
 * writes shared static state: page index 1, the tapped position, and controls visibility 0. It
 * then starts the player either through SplashLaunchActivity.startActivityWithAd or with a plain
 * startActivity, depending on the shared tab counter.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_Category_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;

public class CategoryClickListener implements View.OnClickListener {

    public final ShareChat_Category_Status.StatusAdapter adapter;
    public final int position;

    public CategoryClickListener(ShareChat_Category_Status.StatusAdapter adapter, int i) {

        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        ShareChat_MainActivity_Status.pageIndex = 1;
        ShareChat_VideoPlayerActivity.videoIndex = position;
        ShareChat_VideoPlayerActivity.controlsVisibility = 0;
        Intent videoIntent = new Intent(adapter.activity.context, ShareChat_VideoPlayerActivity.class);
        videoIntent.putExtra("list_video", "category");
        // Every maxTabs-th click takes the interstitial path. With maxTabs 3, tabIndex 0 and 3 use
        // startActivityWithAd while 1 and 2 start directly. The counter advances in both
        // branches, and maxTabs must not be 0.
        if (ShareChat_MainActivity_Status.tabIndex % ShareChat_MainActivity_Status.maxTabs == 0) {
            ShareChat_MainActivity_Status.tabIndex++;
            SplashLaunchActivity.startActivityWithAd(adapter.activity.context, videoIntent);
        } else {
            ShareChat_MainActivity_Status.tabIndex++;
            adapter.activity.startActivity(videoIntent);
        }
        // Applied after either launch path, so both open with the same slide animation.
        adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
