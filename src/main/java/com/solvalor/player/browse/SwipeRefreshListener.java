package com.solvalor.player.browse;

import android.support.v4.widget.SwipeRefreshLayout;

import com.solvalor.player.sourceprovider.LoadKind;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ItemsFragment fragment;

    SwipeRefreshListener(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Clearing the adapter empties the list at once. The forced reload installs a new
        // ItemsAdapter.
        fragment.recyclerView.setAdapter(null);
        fragment.loadItems(LoadKind.FORCEFRESH, false);
    }
}
