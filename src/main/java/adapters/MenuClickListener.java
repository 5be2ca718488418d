/*
 * Opens the popup menu of a saved video row; VideoMenuItemListener handles its items with this
 * row's adapter and position.
 */
package adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.garmenix.sharechatvideostatus.R;

public class MenuClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    public MenuClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_video, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new VideoMenuItemListener(this));
        popupMenu.show();
    }
}
