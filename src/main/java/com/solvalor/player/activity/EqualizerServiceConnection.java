/*
 * Wraps the player service binder as IPlayerService, marks EqualizerActivity bound and rebuilds
 * its equalizer views; on disconnect only the bound flag is cleared and the service reference
 * stays.
 */
package com.solvalor.player.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solvalor.player.player.PlayerServiceStub;

class EqualizerServiceConnection implements ServiceConnection {

    final EqualizerActivity activity;

    EqualizerServiceConnection(EqualizerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        activity.service = PlayerServiceStub.asInterface(iBinder);
        activity.bound = true;
        activity.refreshEqualizer();

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.bound = false;
    }
}
