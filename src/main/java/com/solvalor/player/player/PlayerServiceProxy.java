/*
 * Client-side proxy for IPlayerService under the IPlayerService descriptor. registerCallback is
 * transaction 1 and getAudioSessionId is transaction 2; both are synchronous, and their Parcels
 * are recycled in finally blocks.
 */
package com.solvalor.player.player;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class PlayerServiceProxy
        implements IPlayerService {
    private IBinder remote;

    PlayerServiceProxy(IBinder ibinder) {
        remote = ibinder;
    }

    public IBinder asBinder() {
        return remote;
    }

    public int getAudioSessionId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int audioSessionId;
        try {
            data.writeInterfaceToken("com.solvalor.player.player.IPlayerService");
            remote.transact(2, data, reply, 0);
            // Rethrows any exception the service wrote before the int is read.
            reply.readException();
            audioSessionId = reply.readInt();

        } finally {
            reply.recycle();
            data.recycle();
        }
        return audioSessionId;
    }

    public void registerCallback(PlayerCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solvalor.player.player.IPlayerService");
            IBinder ibinder;
            if (callback != null)
                ibinder = callback.asBinder();
            else
                ibinder = null;
            // The callback travels as a binder reference, so the service can call it later; null
            // is allowed and arrives as a null callback.
            data.writeStrongBinder(ibinder);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
