package com.solvalor.player.browse;

import android.view.View;

class ShowProgressTask2 implements Runnable {
    final ItemsFragment fragment;

    ShowProgressTask2(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the UI thread through the fragment's handler. progressBar was checked non-null
        // when this was posted.
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
