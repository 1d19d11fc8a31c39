/*
 * Makes the cover container a square whose side is 80% of its smaller measured side. It is posted
 * to the root view, so it runs after layout has measured the container.
 */
package com.solvalor.player.player;

import android.view.View;
import android.view.ViewGroup;

import com.solvalor.player.R;

class CoverSizeRunnable implements Runnable {
    final PlayerControls owner;
    final View view;

    CoverSizeRunnable(PlayerControls playerControls, View view) {
        this.owner = playerControls;
        this.view = view;
    }

    @Override
    public void run() {
        View coverLayout = view.findViewById(R.id.covlay);
        // For example, a 1000 x 600 container becomes 480 x 480.
        int coverSize = (int) (Math.min(coverLayout.getMeasuredHeight(), coverLayout.getMeasuredWidth()) * 0.8f);
        ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
        layoutParams.width = coverSize;
        layoutParams.height = coverSize;
        coverLayout.setLayoutParams(layoutParams);
    }
}
