/*
 * Feeds every search-box change and every submit into the fragment's list filter, so the rows
 * narrow while the user types.
 */
package com.solvalor.player.browse;

import android.support.v7.widget.SearchView;

class FilterQueryListener implements SearchView.OnQueryTextListener {
    final ItemsFragment fragment;

    FilterQueryListener(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        fragment.filterItems(query);
        // Returning true marks the event as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        fragment.filterItems(query);
        return true;
    }
}
