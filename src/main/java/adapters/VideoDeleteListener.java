/*
 * Positive action of the delete dialog: deletes the saved video at the row it was asked for.
 */
package adapters;

import android.content.DialogInterface;

public class VideoDeleteListener implements DialogInterface.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    public VideoDeleteListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.deleteVideo(position);
        dialog.dismiss();
    }
}
