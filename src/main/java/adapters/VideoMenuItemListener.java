/*
 * Handles the popup menu on a saved video row, using the adapter and position of the
 * MenuClickListener that opened it. The rename item opens ShareChat_VideoPlayerActivity at that
 * position after setting pageIndex to 0. Share passes the video's path to
 * VideoListAdapter.shareVideo, and delete_video calls confirmDelete with the name and position.
 * Every handled item returns true.
 */
package adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

import utils.NetworkUtils;

public class VideoMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MenuClickListener menuAdapter;

    public VideoMenuItemListener(MenuClickListener menu) {
        this.menuAdapter = menu;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rename:
                ShareChat_MainActivity_Status.pageIndex = 0;
                ShareChat_VideoPlayerActivity.videoIndex = menuAdapter.position;
                NetworkUtils.openActivity(menuAdapter.adapter.context, ShareChat_VideoPlayerActivity.class, "Download_11");
                return true;

            case R.id.share:
                menuAdapter.adapter.shareVideo(VideoListAdapter.videos.get(menuAdapter.position).url);
                return true;

            case R.id.delete_video:
                menuAdapter.adapter.confirmDelete(VideoListAdapter.videos.get(menuAdapter.position).title,menuAdapter.position);
                return true;

            default:
                return onMenuItemClick(item);
        }
    }
}
