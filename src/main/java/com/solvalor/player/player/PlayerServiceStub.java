package com.solvalor.player.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The descriptor string must equal the token PlayerServiceProxy writes, or enforceInterface
 * throws.
 */
public abstract class PlayerServiceStub extends Binder
        implements IPlayerService
{

    public PlayerServiceStub()
    {
        attachInterface(this, "com.solvalor.player.player.IPlayerService");
    }

    /**
     * In the same process the Binder object itself is returned, so calls skip parceling. Otherwise
     * a proxy wraps it. A null binder gives null.
     */
    public static IPlayerService asInterface(IBinder ibinder)
    {
        Object obj;
        if(ibinder == null)
        {
            obj = null;
        } else
        {
            IInterface iinterface = ibinder.queryLocalInterface("com.solvalor.player.player.IPlayerService");
            if(iinterface != null && (iinterface instanceof IPlayerService))
                obj = (IPlayerService)iinterface;
            else
                obj = new PlayerServiceProxy(ibinder);
        }
        return ((IPlayerService) (obj));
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

            case 1:
                parcel.enforceInterface("com.solvalor.player.player.IPlayerService");
                // A null binder in the parcel reaches registerCallback as null.
                registerCallback(com.solvalor.player.player.PlayerCallbackStub.asInterface(parcel.readStrongBinder()));
                parcel1.writeNoException();
                flag = true;
                break;

            case 2:
                parcel.enforceInterface("com.solvalor.player.player.IPlayerService");
                int k = getAudioSessionId();
                // The exception header comes before the int because the proxy reads them in that
                // order.
                parcel1.writeNoException();
                parcel1.writeInt(k);
                flag = true;
                break;

            // Equals IBinder.INTERFACE_TRANSACTION and answers with the descriptor.
            case 1598968902:
                parcel1.writeString("com.solvalor.player.player.IPlayerService");
                flag = true;
                break;
        }
        return flag;
    }
}
