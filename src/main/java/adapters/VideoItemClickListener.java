/*
 * Opens ShareChat_VideoPlayerActivity for a tapped saved video. It sets the shared pageIndex to 0
 * and videoIndex to this row before calling NetworkUtils.openActivity, the same path as the
 * menu's rename item. Category list taps set pageIndex to 1 instead.
 */
package adapters;

import android.view.View;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

import utils.NetworkUtils;

public class VideoItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoListAdapter videoListAdapter, int i) {
        this.adapter = videoListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        ShareChat_MainActivity_Status.pageIndex = 0;
        ShareChat_VideoPlayerActivity.videoIndex = position;
        NetworkUtils.openActivity(adapter.context, ShareChat_VideoPlayerActivity.class, "Download_11");

    }
}
