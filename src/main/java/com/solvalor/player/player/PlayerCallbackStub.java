package com.solvalor.player.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Its descriptor differs from IPlayerService's, so one side's binder is rejected by the other
 * side's enforceInterface.
 */
public abstract class PlayerCallbackStub extends Binder
        implements PlayerCallback
{

    public PlayerCallbackStub()
    {
        attachInterface(this, "com.solvalor.player.player.IPlayerServiceCallBack");
    }

    public static PlayerCallback asInterface(IBinder ibinder)
    {
        Object obj;
        if(ibinder == null)
        {
            obj = null;
        } else
        {
            IInterface iinterface = ibinder.queryLocalInterface("com.solvalor.player.player.IPlayerServiceCallBack");
            if(iinterface != null && (iinterface instanceof PlayerCallback))
                obj = (PlayerCallback)iinterface;
            else
                obj = new PlayerCallbackProxy(ibinder);
        }
        return ((PlayerCallback) (obj));
    }

    public IBinder asBinder()
    {
        return this;
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException
    {
        boolean flag;
        switch(i)
        {
            default:
                flag = super.onTransact(i, parcel, parcel1, j);
                break;

            // IBinder.INTERFACE_TRANSACTION; answers with this descriptor.
            case 1598968902:
                parcel1.writeString("com.solvalor.player.player.IPlayerServiceCallBack");
                flag = true;
                break;

            case 1:
                parcel.enforceInterface("com.solvalor.player.player.IPlayerServiceCallBack");
                com.solvalor.player.player.PlayerStatusWrapper playerstatuswrapper1;
                // A leading int 0 means the status was null; 1 means a wrapper follows.
                if(parcel.readInt() != 0)
                    playerstatuswrapper1 = (PlayerStatusWrapper)PlayerStatusWrapper.CREATOR.createFromParcel(parcel);
                else
                    playerstatuswrapper1 = null;
                onStatusChanged(playerstatuswrapper1);
                parcel1.writeNoException();
                // After the callback returns, the wrapper is written back with flag 1,
                // PARCELABLE_WRITE_RETURN_VALUE. Changes made in onStatusChanged then reach the
                // caller through readFromParcel in the proxy.
                if(playerstatuswrapper1 != null)
                {
                    parcel1.writeInt(1);
                    playerstatuswrapper1.writeToParcel(parcel1, 1);
                } else
                {
                    parcel1.writeInt(0);
                }
                flag = true;
                break;
        }
        return flag;
    }
}
