/*
 * The share button of a home item: shares the local copy when there is one, else downloads the
 * video and shares it when the download is done (pendingAction 1), as the player's share does.
 */
package adapters;

import android.view.View;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

import download.DownloadHelper;

public class ShareClickListener implements View.OnClickListener {

    public final HomeFragment.HomeAdapter adapter;
    public final int position;

    public ShareClickListener(HomeFragment.HomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DownloadHelper.findDownloadedFile(HomeFragment.homeList, position);
        if (DownloadHelper.downloadedFile != null) {
            DownloadHelper.shareFile(adapter.fragment.getActivity(), DownloadHelper.downloadedFile);
            return;
        }
        ShareChat_VideoPlayerActivity.pendingAction = 1;
        DownloadHelper.prepareDownload(HomeFragment.homeList, position);
        DownloadHelper.startDownload(HomeFragment.homeList, position);
    }
}
