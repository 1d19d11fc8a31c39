/*
 * Client-side Binder proxy for PlayerCallback. It sends onStatusChanged as transaction 1 under the
 * IPlayerServiceCallBack descriptor and copies any status the remote side writes back into the
 * caller's object.
 */
package com.solvalor.player.player;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class PlayerCallbackProxy
        implements PlayerCallback
{
    PlayerCallbackProxy(IBinder ibinder)
    {
        remote = ibinder;
    }

    public IBinder asBinder()
    {
        return remote;
    }

    public void onStatusChanged(PlayerStatusWrapper status)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solvalor.player.player.IPlayerServiceCallBack");
            if(status != null)
            {
                // A leading 1 or 0 marks whether a status follows, matching what the stub reads in
                // onTransact.
                data.writeInt(1);
                status.writeToParcel(data, 0);
            } else
            {
                data.writeInt(0);
            }
            remote.transact(1, data, reply, 0);
            reply.readException();
            // The reply carries the status back, so fields changed remotely overwrite the local
            // object.
            if(reply.readInt() != 0)
                status.readFromParcel(reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private IBinder remote;
}
