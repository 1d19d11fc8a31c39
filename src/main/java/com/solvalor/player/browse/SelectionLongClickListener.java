/*
 * Starts multi-selection from a long press and marks the row selected, using the position fixed
 * when the listener was made.
 */
package com.solvalor.player.browse;

import android.view.View;

class SelectionLongClickListener implements View.OnLongClickListener {

    final ItemsAdapter host;
    final int position;

    SelectionLongClickListener(ItemsAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no selector, or with selection already running, the press is still consumed but
        // changes nothing.
        if (host.fragment.selector != null && !host.fragment.selector.isActive()) {
            host.fragment.selector.startActionMode();
            host.fragment.selector.setSelected(position, true);
            v.setSelected(host.fragment.selector.isSelected(position));
        }
        return true;
    }
}
