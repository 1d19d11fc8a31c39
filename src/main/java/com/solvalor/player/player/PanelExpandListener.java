/*
 * Clicking the top buttons panel expands the sliding panel. After the controls are released the
 * layout reference is null and the click does nothing.
 */
package com.solvalor.player.player;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PanelExpandListener implements View.OnClickListener {
    final PlayerControls owner;

    PanelExpandListener(PlayerControls controls) {
        this.owner = controls;
    }

    @Override
    public void onClick(View view) {
        if (owner.slidingLayout != null) {
            owner.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }
}
