/*
 * Lets the host activity ask the fragment's list to redraw; ItemsFragment registers it in
 * onAttach.
 */
package com.solvalor.player.browse;

import android.support.v7.widget.RecyclerView;

class RefreshCallbackImpl implements UpdateCallback {
    final ItemsFragment fragment;

    RefreshCallbackImpl(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyUpdate() {
        if (fragment.recyclerView != null) {
            RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
            if (adapter != null) {
                // A full rebind runs bindHolder again for every row, which updates each row's
                // playing indicator and selected state.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
