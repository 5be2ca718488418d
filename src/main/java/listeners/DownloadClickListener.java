/*
 * Handles the download button on a category status item. It stops early with a dialog when there
 * is no network, and with a message when DownloadHelper already finds a downloaded file. Otherwise
 * it shows a confirm dialog titled with the item's title. Its buttons run DownloadConfirmListener
 * or DownloadCancelListener, and both hold this listener for its position.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import download.DownloadHelper;
import utils.NetworkUtils;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_Category_Status;

public class DownloadClickListener implements View.OnClickListener {

    public final ShareChat_Category_Status.StatusAdapter adapter;
    public final int position;

    public DownloadClickListener(ShareChat_Category_Status.StatusAdapter adapter, int i) {

        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {

        if (!NetworkUtils.isNetworkAvailable(adapter.activity)) {
            NetworkUtils.showNoInternetDialog(adapter.activity);
            return;
        }

        // findDownloadedFile reports through the static DownloadHelper.downloadedFile, so the null
        // check must read it right after this call.
        DownloadHelper.findDownloadedFile(ShareChat_Category_Status.statusList, position);
        if (DownloadHelper.downloadedFile != null) {
            // tell the user and return if the video was already downloaded
            NetworkUtils.showMessage(adapter.activity, "Your video already downloaded!");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Are you sure you want to download this Video ?");
        builder.setMessage(ShareChat_Category_Status.statusList.get(position).title);

        DownloadConfirmListener confirmListener = new DownloadConfirmListener(this);
        // Both buttons are set on the builder before builder.create() builds the dialog.
        builder.setPositiveButton("Download", confirmListener);

        DownloadCancelListener cancelListener = new DownloadCancelListener(this);
        builder.setNegativeButton("Cancel", cancelListener);

        final AlertDialog alertDialog = builder.create();

        alertDialog.show();

        // The button colours are applied after show(), using colorPrimary for both.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(adapter.activity.getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(adapter.activity.getResources().getColor(R.color.colorPrimary));

    }


}
