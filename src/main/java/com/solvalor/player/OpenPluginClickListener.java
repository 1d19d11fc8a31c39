/*
 * Click listener for the drawer footer row; starts PluginActivity from Main.
 */
package com.solvalor.player;

import android.content.Intent;
import android.view.View;

import com.solvalor.player.activity.PluginActivity;

class OpenPluginClickListener implements View.OnClickListener {
    final Main activity;

    OpenPluginClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(new Intent(activity, PluginActivity.class));
    }
}
