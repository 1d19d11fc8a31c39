/*
 * Broadcast receiver registered by Main for package added, package removed and refresh broadcasts.
 * It logs the action and package name, then rebuilds the drawer menu through refreshMenu.
 */
package com.solvalor.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PackageChangeReceiver extends BroadcastReceiver {
    final Main activity;

    PackageChangeReceiver(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getData() is non-null here because the filter requires the package scheme, so only
        // intents carrying data are delivered.
        Log.v("Main", "onReceive: " + intent.getAction() + " " + intent.getData().getEncodedSchemeSpecificPart());
        activity.refreshMenu();
    }
}
