/*
 * ServiceConnection for PlayerService. On connect it wraps the binder as IPlayerService and
 * registers a PlayerStatusCallback so status changes reach Main, then sets Main.bound. On
 * disconnect it clears the flag.
 */
package com.solvalor.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.solvalor.player.player.IPlayerService;
import com.solvalor.player.player.PlayerServiceStub;

class MainServiceConnection implements ServiceConnection {
    final Main activity;

    MainServiceConnection(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        IPlayerService binder = PlayerServiceStub.asInterface(iBinder);
        try {


            binder.registerCallback(new PlayerStatusCallback(this));

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Set even when registerCallback threw RemoteException, so bound follows the connection,
        // not the callback registration.
        activity.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.bound = false;
    }
}
