/*
 * Triggers a paging callback when a scroll settles with the final adapter item on screen.
 * onScrollStateChanged compares the item count with the highest visible position from
 * lastVisiblePosition, and calls the empty, overridable onLoadNextPage only in the idle state.
 */
package com.briletix.weike.HeaderAndFooterRecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Calls onLoadNextPage when a scroll comes to rest with the last item in view.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int itemCount = manager == null ? 0 : manager.getItemCount();
        // Example: 20 items with position 19 visible gives 19 >= 19 and loads; zero items or no
        // layout manager never loads.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && itemCount > 0
                && lastVisiblePosition(manager) >= itemCount - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Staggered grids report one last position per span, and the largest is used.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // -1 is below every itemCount - 1 here, so other layout managers never trigger loading.
        return -1;
    }

    public void onLoadNextPage(View view) {
    }
}
