/*
 * Adds a provider search box to the inherited item list. onCreate keeps the restored folder and
 * binder position in their own fields. The options menu then inflates the parent's filter menu
 * first and the search menu after it, so both search views appear. The new search view's listener
 * gets both this fragment and the view itself.
 */
package com.solvalor.player.browse;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.solvalor.player.R;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.Tab;

/**
 * The list of a "search:<query>" folder, with a search box in the menu. A submitted query opens
 * its own "search:" folder of the same provider (SearchQueryListener).
 */
public class SearchFragment extends ItemsFragment {
    Folder parentFolder;
    int providerId;

    public SearchFragment() {
    }

    public static SearchFragment newInstance(Folder folder, Tab tab, int binderPosition) {
        SearchFragment fragment = new SearchFragment();
        // Uses the parent's argument keys, so the inherited onCreate restores them.
        putArguments(folder, tab, binderPosition, fragment);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This call must come first, because it fills folder and binderPosition from the arguments
        // that the next two lines copy.
        super.onCreate(savedInstanceState);
        parentFolder = folder;
        providerId = binderPosition;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_provider_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
    }
}
