/*
 * Passes each broadcast it receives to NetworkMonitor.onConnectivityChanged, which checks the
 * action; the monitor registers it for connectivity changes.
 */
package com.solvalor.player.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    ConnectivityReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.onConnectivityChanged(intent);
    }
}
