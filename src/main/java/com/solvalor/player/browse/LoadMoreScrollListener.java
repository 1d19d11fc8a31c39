/*
 * Asks the fragment for the next page when a downward scroll reaches the last item of the list.
 */
package com.solvalor.player.browse;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.solvalor.player.sourceprovider.LoadKind;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final ItemsFragment fragment;

    LoadMoreScrollListener(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // A positive dy is a scroll toward the list's end; other movement never triggers paging.
        boolean isUp = (dy > 0);
        if (isUp) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            int currentCount = layoutManager.getChildCount();
            int totalItems = layoutManager.getItemCount();

            int firstPos = layoutManager.findFirstVisibleItemPosition();

            // Visible rows plus the first visible index reaching the item count means the last row
            // is on screen; for example, 10 rows from index 40 with 50 items gives 50 >= 50.
            if (currentCount + firstPos >= totalItems) {
                // Repeated triggers while a page is loading are dropped by loadItems' loading
                // check.
                if (fragment.hasMore) {
                    fragment.loadItems(LoadKind.MORE, false);
                }
                Log.v("ItemsFragment", "onScrolled: REQUEST MORE");
            }
        }
    }
}
