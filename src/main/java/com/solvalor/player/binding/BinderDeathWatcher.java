/*
 * Turns the death of the remote process into the same cleanup as a normal disconnect by calling
 * the owning connection's onServiceDisconnected with the component it was linked for.
 */
package com.solvalor.player.binding;

import android.content.ComponentName;
import android.os.IBinder;
import android.util.Log;

class BinderDeathWatcher implements IBinder.DeathRecipient {
    final BindServiceConnection connection;
    final ComponentName component;

    BinderDeathWatcher(BindServiceConnection connection, ComponentName component) {
        this.connection = connection;
        this.component = component;
    }

    @Override
    public void binderDied() {
        Log.v("BindController", "binderDied: " + connection.service.serviceInfo.packageName);

        connection.onServiceDisconnected(component);
    }
}
