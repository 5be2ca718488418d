/*
 * Negative action of a category item's download dialog: marks downloads as cancelled, which stops
 * one that is running, and closes the dialog.
 */
package listeners;

import android.content.DialogInterface;

import download.DownloadHelper;

public class DownloadCancelListener implements DialogInterface.OnClickListener {

    public DownloadCancelListener(DownloadClickListener clickListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadHelper.cancelled = true;
        dialog.cancel();
    }
}
