/*
 * This handler is installed while playing and asks the application-wide player manager to pause.
 */
package com.solvalor.player.player;

import android.view.View;

import com.solvalor.player.App;

class PauseClickListener implements View.OnClickListener {
    final PlayerControls owner;

    PauseClickListener(PlayerControls controls) {
        this.owner = controls;
    }

    @Override
    public void onClick(View view) {
        App.getInstance().getPlayerManager().pause();
    }
}
