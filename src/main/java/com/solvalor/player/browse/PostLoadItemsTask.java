/*
 * Applies a finished load on the main thread. A fresh load replaces the adapter, and a MORE load
 * appends to the current one. In both cases the swipe-refresh spinner stops.
 */
package com.solvalor.player.browse;

import android.support.v7.widget.RecyclerView;

import com.solvalor.player.sourceprovider.LoadKind;

import java.util.List;

class PostLoadItemsTask implements Runnable {
    final LoadItemsTask task;
    final List items;

    PostLoadItemsTask(LoadItemsTask task, List items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public void run() {
        // A new ItemsAdapter also starts with an empty filter query.
        if (task.kind != LoadKind.MORE) {
            task.fragment.recyclerView.setAdapter(new ItemsAdapter(task.fragment, items));
        } else {
            // The adapter is null after a swipe refresh has cleared it, and then the page is
            // dropped.
            RecyclerView.Adapter adapter = task.fragment.recyclerView.getAdapter();
            if (adapter != null) {
                ((ItemsAdapter)adapter).addItems(items);
            }
        }
        // Stops the spinner that a swipe-to-refresh gesture started, since this load ends that
        // refresh.
        if (task.fragment.swipeRefresh != null && task.fragment.swipeRefresh.isRefreshing()) {
            task.fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
