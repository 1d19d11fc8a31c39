/*
 * Service-side skeleton for IPlayerService. Subclasses supply getAudioSessionId and
 * registerCallback, and onTransact maps transactions 1 and 2 to them using the layout
 * PlayerServiceProxy writes. Unknown codes go to Binder's default handling.
 */
package com.solvalor.player.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlayerServiceStub extends Binder
        implements IPlayerService
{

    public PlayerServiceStub()
    {
        // Lets asInterface hand this object straight back to callers in the same process.
        attachInterface(this, "com.solvalor.player.player.IPlayerService");
    }

    /**
     * Returns null for a null binder, the local object when in the same process, and otherwise a
     * new proxy.
     */
    public static IPlayerService asInterface(IBinder ibinder)
    {
        IPlayerService service;
        if(ibinder == null)
        {
            service = null;
        } else
        {
            IInterface iinterface = ibinder.queryLocalInterface("com.solvalor.player.player.IPlayerService");
            if(iinterface != null && (iinterface instanceof IPlayerService))
                service = (IPlayerService)iinterface;
            else
                service = new PlayerServiceProxy(ibinder);
        }
        return service;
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

            case 1:
                data.enforceInterface("com.solvalor.player.player.IPlayerService");
                // The incoming binder is wrapped with PlayerCallbackStub.asInterface, which gives
                // the local callback in the same process or a PlayerCallbackProxy across
                // processes.
                registerCallback(PlayerCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                flag = true;
                break;

            case 2:
                data.enforceInterface("com.solvalor.player.player.IPlayerService");
                int audioSessionId = getAudioSessionId();
                // The exception header must come before the id, because the proxy calls
                // readException before readInt.
                reply.writeNoException();
                reply.writeInt(audioSessionId);
                flag = true;
                break;

            case INTERFACE_TRANSACTION:
                reply.writeString("com.solvalor.player.player.IPlayerService");
                flag = true;
                break;
        }
        return flag;
    }
}
