/*
 * Settings button handler. It closes the drawer and, 500 ms later, shows settings through
 * ShowSettingsRunnable, the same delay ChildClickListener uses.
 */
package com.solvalor.player;

import android.view.Gravity;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final Main activity;

    SettingsClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawer.closeDrawer(Gravity.START);
        activity.handler.postDelayed(new ShowSettingsRunnable(this), 500L);
    }
}
