/*
 * Negative dialog action for the player: it resets the shared
 * ShareChat_VideoPlayerActivity.controlsVisibility to 0 and cancels the dialog. The constructor's
 * activity is not kept.
 */
package listeners;

import android.content.DialogInterface;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

public class DeleteCancelListener implements DialogInterface.OnClickListener {

    public DeleteCancelListener(ShareChat_VideoPlayerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ShareChat_VideoPlayerActivity.controlsVisibility = 0;
        dialog.cancel();

    }

}
