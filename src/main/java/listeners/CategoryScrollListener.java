/*
 * Drives paging for ShareChat_Category_Status. The three-argument scroll callback advances the
 * activity's page counter and then asks it to load statuses, so the increment must stay before
 * loadStatuses. It does so only once the list can scroll no further down. The two-argument
 * callback does nothing.
 */
package listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_Category_Status;

public class CategoryScrollListener extends RecyclerView.OnScrollListener {

    public final ShareChat_Category_Status category;

    public CategoryScrollListener(ShareChat_Category_Status category) {

        this.category = category;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {

        // the end of the list requests the next page
        if (!recyclerView.canScrollVertically(1)) {
            category.page++;
            category.loadStatuses();
        }

    }

}
