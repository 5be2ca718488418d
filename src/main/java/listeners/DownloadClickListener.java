/*
 * Handles the download button on a category status item. It stops early with a dialog when there
 * is no network, and with a message when DownloadHelper already finds a downloaded file. Otherwise
 * it shows a confirm dialog titled with the item's title. Its buttons run DownloadConfirmListener
 * or DownloadCancelListener, and both hold this listener for its position.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import download.DownloadHelper;
import h.l_2;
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
            NetworkUtils.showMessage(adapter.activity, "Your video already downloaded!" + "3");
            return;
        }

        l_2.a_2 builder = new l_2.a_2(adapter.activity);
        builder.a.f = "Are you sure you want to download this Video ?";
        builder.a.h = ShareChat_Category_Status.statusList.get(position).title;

        DownloadConfirmListener confirmListener = new DownloadConfirmListener(this);
        // positiveParams and negativeParams both alias builder.a, so both buttons are set on the
        // same object before builder.a() builds the dialog.
        AlertController.a_2 positiveParams = builder.a;
        positiveParams.i = "Download";
        positiveParams.k = confirmListener;

        DownloadCancelListener cancelListener = new DownloadCancelListener(this);
        AlertController.a_2 negativeParams = builder.a;
        negativeParams.l = "Cancel";
        negativeParams.n = cancelListener;

        final l_2 alertDialog = builder.a();

        alertDialog.show();

        // The button colours are applied after show(), using colorPrimary for both.
        alertDialog.a(DialogInterface.BUTTON_POSITIVE).setTextColor(adapter.activity.getResources().getColor(R.color.colorPrimary));
        alertDialog.a(DialogInterface.BUTTON_NEGATIVE).setTextColor(adapter.activity.getResources().getColor(R.color.colorPrimary));

    }


}
