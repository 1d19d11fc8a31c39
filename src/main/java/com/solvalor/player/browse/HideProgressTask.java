/*
 * Posted to the fragment's main-thread handler by hideProgress(), this task hides the tab
 * fragment's progress bar.
 */
package com.solvalor.player.browse;

import android.view.View;

class HideProgressTask implements Runnable {
    final TabsFragment fragment;

    HideProgressTask(TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
