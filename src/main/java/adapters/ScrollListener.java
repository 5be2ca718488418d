/*
 * Drives paging for the home feed, as CategoryScrollListener does for a category: a scroll event
 * at the end of the list advances the fragment's page and asks it to load more.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {

    public final HomeFragment fragment;

    public ScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(1)) {
            fragment.page++;
            fragment.loadMoreHome();
        }
    }
}
