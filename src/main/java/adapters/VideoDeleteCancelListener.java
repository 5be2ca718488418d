/*
 * Negative action of the delete dialog: keeps the video and closes the dialog.
 */
package adapters;

import android.content.DialogInterface;

public class VideoDeleteCancelListener implements DialogInterface.OnClickListener {

    public VideoDeleteCancelListener(VideoListAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
