/*
 * Opens the equalizer screen as a new activity, started from the controls' host activity. It keeps
 * no state of its own beyond the owner reference.
 */
package com.solvalor.player.player;

import android.content.Intent;
import android.view.View;

import com.solvalor.player.activity.EqualizerActivity;

class EqualizerClickListener implements View.OnClickListener {
    final PlayerControls owner;

    EqualizerClickListener(PlayerControls controls) {
        this.owner = controls;
    }

    @Override
    public void onClick(View view) {
        Intent dialogIntent = new Intent(owner.activity, EqualizerActivity.class);
        owner.activity.startActivity(dialogIntent);
    }
}
