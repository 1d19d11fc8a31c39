package com.solvalor.player.browse;

import android.view.View;

class HideProgressTask2 implements Runnable {
    final ItemsFragment fragment;

    HideProgressTask2(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the UI thread through the fragment's handler. progressBar was checked non-null
        // when this was posted.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
