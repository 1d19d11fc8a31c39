/*
 * Supplies the contextual action bar for multi-select on the items list. It picks the menu entries
 * from the folder and tab type, and runs the chosen action on the selected positions. It refreshes
 * the rows when the selection is cleared.
 */
package com.solvalor.player.browse;

import android.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.solvalor.player.R;

import java.util.List;

import valreria.funtools.view.SelectionListener;

class ItemsActionModeCallback implements SelectionListener {
    final ItemsFragment fragment;
    /**
     * Set when the fragment shows the favourites folder, so the action bar offers removal instead
     * of adding.
     */
    final boolean favourites;

    ItemsActionModeCallback(ItemsFragment fragment, boolean favourites) {
        this.fragment = fragment;
        this.favourites = favourites;
    }

    @Override
    public void onSelectionCleared() {
        if (fragment.recyclerView != null) {
            RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMenuPrepared(ActionMode mode, Menu menu) {
        // The two base menus are alternatives, so a single action bar never offers both add and
        // remove for favourites.
        mode.getMenuInflater().inflate(favourites ? R.menu.action_mode_menu_favs : R.menu.action_mode_menu, menu);
        // The download entries are added only on regular tabs, as decided by
        // ItemsFragment.isRegularTab.
        if (fragment.isRegularTab()) {
            mode.getMenuInflater().inflate(R.menu.action_mode_menu_download, menu);
        }
    }

    @Override
    public boolean onItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favourite: {
                Log.v("ItemsFragment", "onActionItemClicked: action_favourite");
                if (fragment.selector != null) {
                    fragment.updateFavourites(fragment.selector.getSelectedItems(), false);
                }
                break;
            }
            case R.id.action_favourite_rem: {
                Log.v("ItemsFragment", "onActionItemClicked: action_favourite");
                if (fragment.selector != null) {
                    fragment.updateFavourites(fragment.selector.getSelectedItems(), true);
                }
                break;
            }
            case R.id.action_download: {
                if (fragment.selector != null) {
                    fragment.downloadItems(fragment.selector.getSelectedItems(), null);
                }
                break;
            }
            case R.id.action_download_to_folder: {
                if (fragment.selector != null) {
                    // The positions are read before the dialog opens, and the Ok listener keeps
                    // this list for later use.
                    final List selected = fragment.selector.getSelectedItems();

                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle("Type folder name");

                    final EditText input = new EditText(fragment.getActivity());
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    builder.setView(input);

                    // builder.show() returns at once, so the action mode below ends while the
                    // dialog is still open.
                    builder.setPositiveButton("Ok", new FolderNameClickListener(this, input, selected));
                    builder.setNegativeButton("Cancel", new CancelClickListener(this));

                    builder.show();
                }
                break;
            }
        }
        // Every click ends the action mode, including clicks on ids not handled above.
        mode.finish();
        return true;
    }
}
