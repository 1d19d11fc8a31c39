/*
 * Click listener for the previous-track button; each click is forwarded to the controls'
 * previousThrottled method.
 */
package com.solvalor.player.player;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final PlayerControls controls;

    PreviousClickListener(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        controls.previousThrottled();
    }
}
