/*
 * Binder interface the player service uses to push status snapshots to a registered client.
 */
package com.solvalor.player.player;

import android.os.IInterface;
import android.os.RemoteException;

public interface PlayerCallback
        extends IInterface
{
    public abstract void onStatusChanged(PlayerStatusWrapper status) throws RemoteException;
}
