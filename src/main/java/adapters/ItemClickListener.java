/*
 * Opens the video player for a tapped home item. onClick writes the static fields pageIndex,
 * videoIndex and sourceType, then builds the intent with "list_video" set to "Home". It uses the
 * tabIndex counter shared with CategoryFragment to choose between an ad-first start and a direct
 * one.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;

public class ItemClickListener implements View.OnClickListener {

    public final HomeFragment.HomeAdapter adapter;
    /**
     * Row position captured when the row was bound; onClick writes it to videoIndex.
     */
    public final int position;

    public ItemClickListener(HomeFragment.HomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShareChat_MainActivity_Status.pageIndex = 1;
        ShareChat_VideoPlayerActivity.videoIndex = position;
        ShareChat_VideoPlayerActivity.sourceType = 0;

        Intent intent = new Intent(adapter.fragment.getActivity(), ShareChat_VideoPlayerActivity.class);
        intent.putExtra("list_video", "Home");

        // every maxTabs-th open goes through SplashLaunchActivity instead of a plain start
        if (ShareChat_MainActivity_Status.tabIndex % ShareChat_MainActivity_Status.maxTabs == 0){
            ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
            SplashLaunchActivity.startActivityWithAd(adapter.fragment.getActivity(), intent);
        } else {
            ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
            adapter.fragment.startActivity(intent);
        }

        // Runs after either start call, so the slide transition applies to the activity just
        // launched.
        adapter.fragment.getActivity().overridePendingTransition(R.anim.r2l_in, R.anim.r2l_out);
    }
}
