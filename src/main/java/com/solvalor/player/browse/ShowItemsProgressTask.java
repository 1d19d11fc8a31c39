/*
 * Shows the list's progress bar; ItemsFragment.showProgress posts it through the fragment's
 * handler.
 */
package com.solvalor.player.browse;

import android.view.View;

class ShowItemsProgressTask implements Runnable {
    final ItemsFragment fragment;

    ShowItemsProgressTask(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
