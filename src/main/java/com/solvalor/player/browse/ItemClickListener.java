/*
 * Handles a tap on one list row, with a position and item captured at bind time. In selection mode
 * the tap toggles the row. Otherwise a folder opens in the navigator, and a file starts playing
 * with the list's files as the playlist.
 */
package com.solvalor.player.browse;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solvalor.player.App;
import com.solvalor.player.Main;
import com.solvalor.player.sourceprovider.SourceItem;

import java.util.ArrayList;

class ItemClickListener implements View.OnClickListener {
    final ItemsAdapter adapter;
    final int position;
    final SourceItem item;

    ItemClickListener(ItemsAdapter adapter, int position, SourceItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Selection mode has priority, so while it is active a tap never opens or plays anything.
        if (adapter.fragment.selector != null && adapter.fragment.selector.isActive()) {
            adapter.fragment.selector.toggleSelection(position);
            // Updates the row view at once instead of waiting for a rebind.
            view.setSelected(adapter.fragment.selector.isSelected(position));
        } else {
            if (item.isFolder()) {
                FragmentActivity activity = adapter.fragment.getActivity();
                if (activity != null) {
                    // The cast means the host activity must be Main, or the folder tap throws
                    // ClassCastException.
                    Main mainActivity = (Main) activity;
                    mainActivity.getNavigator().openFolderWithTitle(adapter.fragment.binderPosition, item.getFolder(), false, item.getTitle());
                }

            } else {
                App.getInstance().getPlayerManager().play(item);
                // The playlist holds only the visible rows, so an active filter narrows it and
                // folders are left out.
                ArrayList files = adapter.fragment.filterFiles(adapter.getItems());
                App.getInstance().getPlayerManager().setPlaylist(files);
            }
        }
    }
}
