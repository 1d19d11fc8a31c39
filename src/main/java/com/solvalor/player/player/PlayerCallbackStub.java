/*
 * Receiving side of PlayerCallback. Subclasses implement onStatusChanged, and onTransact unpacks
 * transaction 1 into a call to it, then writes the status back for the proxy to read. asInterface
 * picks either the local object or a PlayerCallbackProxy.
 */
package com.solvalor.player.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlayerCallbackStub extends Binder
        implements PlayerCallback
{

    public PlayerCallbackStub()
    {
        // Registering the descriptor lets queryLocalInterface in asInterface return this object
        // itself when caller and stub share a process, which skips marshalling.
        attachInterface(this, "com.solvalor.player.player.IPlayerServiceCallBack");
    }

    public static PlayerCallback asInterface(IBinder ibinder)
    {
        PlayerCallback callback;
        // A null binder yields null, which PlayerServiceStub passes straight to registerCallback.
        if(ibinder == null)
        {
            callback = null;
        } else
        {
            IInterface iinterface = ibinder.queryLocalInterface("com.solvalor.player.player.IPlayerServiceCallBack");
            if(iinterface != null && (iinterface instanceof PlayerCallback))
                callback = (PlayerCallback)iinterface;
            else
                callback = new PlayerCallbackProxy(ibinder);
        }
        return callback;
    }

    public IBinder asBinder()
    {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        boolean flag;
        switch(code)
        {
            default:
                flag = super.onTransact(code, data, reply, flags);
                break;

            case INTERFACE_TRANSACTION:
                reply.writeString("com.solvalor.player.player.IPlayerServiceCallBack");
                flag = true;
                break;

            case 1:
                data.enforceInterface("com.solvalor.player.player.IPlayerServiceCallBack");
                PlayerStatusWrapper status;
                // Reads the same presence flag the proxy wrote; 0 means onStatusChanged receives
                // null.
                if(data.readInt() != 0)
                    status = (PlayerStatusWrapper)PlayerStatusWrapper.CREATOR.createFromParcel(data);
                else
                    status = null;
                onStatusChanged(status);
                reply.writeNoException();
                // Writing the status back completes the in-and-out exchange the proxy expects, and
                // a null status sends just 0.
                if(status != null)
                {
                    reply.writeInt(1);
                    status.writeToParcel(reply, PlayerStatusWrapper.PARCELABLE_WRITE_RETURN_VALUE);
                } else
                {
                    reply.writeInt(0);
                }
                flag = true;
                break;
        }
        return flag;
    }
}
