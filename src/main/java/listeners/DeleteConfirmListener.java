/*
 * Despite its name, the positive action starts a download. It clears DownloadHelper.cancelled,
 * then prepares and starts the download of ShareChat_VideoPlayerActivity.videoList at
 * videoIndex, and finally cancels the dialog. The constructor's activity is not kept.
 */
package listeners;

import android.content.DialogInterface;

import download.DownloadHelper;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public DeleteConfirmListener(ShareChat_VideoPlayerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadHelper.cancelled = false;
        DownloadHelper.prepareDownload(ShareChat_VideoPlayerActivity.videoList, ShareChat_VideoPlayerActivity.videoIndex);
        DownloadHelper.startDownload(ShareChat_VideoPlayerActivity.videoList, ShareChat_VideoPlayerActivity.videoIndex);
        dialog.cancel();

    }
}
