/*
 * Turns a submitted search into navigation: the query becomes a Folder under the fragment's parent
 * folder, and the activity's navigator opens it. Typing alone triggers nothing.
 */
package com.solvalor.player.browse;

import android.support.v7.widget.SearchView;

import com.solvalor.player.Main;
import com.solvalor.player.sourceprovider.Folder;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchFragment fragment;
    final SearchView searchView;

    SearchQueryListener(SearchFragment fragment, SearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The path is the query prefixed with "search:", so "rock" gives "search:rock". The folder
        // is opened without clearing history, so Back returns here.
        Folder searchGroup = new Folder(fragment.parentFolder.getId(), query, "search:"+query);
        ((Main)fragment.getActivity()).getNavigator().openFolder(fragment.providerId, searchGroup, false);
        // Returning true tells the SearchView that the submit was handled.
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

}
