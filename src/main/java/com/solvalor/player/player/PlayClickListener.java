/*
 * This handler is installed while paused and asks the application-wide player manager to resume.
 */
package com.solvalor.player.player;

import android.view.View;

import com.solvalor.player.App;

class PlayClickListener implements View.OnClickListener {
    final PlayerControls owner;

    PlayClickListener(PlayerControls controls) {
        this.owner = controls;
    }

    @Override
    public void onClick(View view) {
        App.getInstance().getPlayerManager().resume();
    }
}
