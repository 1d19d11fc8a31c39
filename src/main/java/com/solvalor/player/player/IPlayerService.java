package com.solvalor.player.player;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Transaction 1 is registerCallback and 2 is getAudioSessionId. Stub and proxy must keep these
 * codes.
 */
public interface IPlayerService
        extends IInterface
{
    public abstract int getAudioSessionId()
            throws RemoteException;

    public abstract void registerCallback(PlayerCallback callback)
            throws RemoteException;
}
