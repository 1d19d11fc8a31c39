/*
 * Asks the application-wide player manager to switch the repeat mode. The button icon changes only
 * when a later status update reaches updateModeButtons.
 */
package com.solvalor.player.player;

import android.view.View;

import com.solvalor.player.App;

class RepeatClickListener implements View.OnClickListener {
    final PlayerControls owner;

    RepeatClickListener(PlayerControls controls) {
        this.owner = controls;
    }

    @Override
    public void onClick(View view) {
        App.getInstance().getPlayerManager().toggleRepeat();
    }
}
