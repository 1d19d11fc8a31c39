/*
 * Positive-button listener of the incompatible-version dialog; it starts PluginActivity from Main.
 */
package com.solvalor.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.solvalor.player.activity.PluginActivity;

class OpenPluginDialogListener implements DialogInterface.OnClickListener {
    final Main activity;

    OpenPluginDialogListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivity(new Intent(activity, PluginActivity.class));
    }
}
