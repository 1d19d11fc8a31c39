/*
 * Hides the list's progress bar; ItemsFragment.hideProgress posts it through the fragment's
 * handler.
 */
package com.solvalor.player.browse;

import android.view.View;

class HideItemsProgressTask implements Runnable {
    final ItemsFragment fragment;

    HideItemsProgressTask(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
