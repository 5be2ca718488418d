/*
 * Runs the confirmed download for the category item the dialog was opened for. It clears
 * DownloadHelper's cancelled flag, then calls prepareDownload and startDownload on
 * ShareChat_Category_Status.statusList at the stored position, in that order. The position only
 * matches while the shared list is unchanged.
 */
package listeners;

import android.content.DialogInterface;

import download.DownloadHelper;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_Category_Status;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {

    private final DownloadClickListener clickListener;

    public DownloadConfirmListener(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadHelper.cancelled = false;
        DownloadHelper.prepareDownload(ShareChat_Category_Status.statusList, clickListener.position);
        DownloadHelper.startDownload(ShareChat_Category_Status.statusList, clickListener.position);
    }
}
