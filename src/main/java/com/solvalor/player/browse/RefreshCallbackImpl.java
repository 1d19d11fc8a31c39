package com.solvalor.player.browse;

import android.support.v7.widget.RecyclerView;

class RefreshCallbackImpl implements UpdateCallback {
    final SongAdapter fragment;

    RefreshCallbackImpl(SongAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyUpdate() {
        if (fragment.recyclerView != null) {
            RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
