/*
 * Posted to the UI thread by PlayerStatusCallback; calls notifyUpdate on each non-null
 * UpdateCallback in Main.listeners.
 */
package com.solvalor.player;

import com.solvalor.player.browse.UpdateCallback;

class NotifyListenersRunnable implements Runnable {
    final PlayerStatusCallback callback;

    NotifyListenersRunnable(PlayerStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        for (UpdateCallback listener : callback.connection.activity.listeners) {
            if (listener != null) {
                listener.notifyUpdate();
            }
        }
    }
}
