/*
 * Carries provider calls across processes: Stub unpacks each incoming transaction and calls its
 * own implementation, and Proxy packs each call into a transaction on a remote binder. Both write
 * the interface token first and then the arguments in one fixed order, which the two sides must
 * keep matching. Folder and Tab arguments travel behind a 1 or 0 flag so that null survives, and
 * LoadKind travels as its name. Every reply starts with writeNoException, so Proxy's readException
 * can rethrow a failure from the service.
 */
package com.solvalor.player.sourceprovider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * The interface of a source provider service, bound with the action of the same name. Stub and
 * proxy must keep the transaction codes 1 to 5 in the order of the methods below.
 */
public interface ISourceProvider extends IInterface {
    /**
     * Sent as the token before every call's arguments and checked on arrival, so proxy and stub
     * must carry the same string.
     */
    String DESCRIPTOR = "com.solvalor.player.ISourceProvider";

    List<Folder> getFolders() throws RemoteException;

    List<Tab> getTabs(Folder folder) throws RemoteException;

    List<SourceItem> getItems(Folder folder, Tab tab, LoadKind kind) throws RemoteException;

    void processItems(String action, List<SourceItem> items) throws RemoteException;

    void goToSettings() throws RemoteException;

    abstract class Stub extends Binder implements ISourceProvider {
        static final int TRANSACTION_getFolders = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getTabs = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getItems = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_processItems = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_goToSettings = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it, which is how a caller in the same process skips the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process the Binder object itself is returned, otherwise a proxy wraps it. A
         * null binder gives null.
         */
        public static ISourceProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISourceProvider) {
                return (ISourceProvider) local;
            }
            // Any other binder, including one whose local interface is of another type, is wrapped
            // and reached through transactions.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers a query for the binder's interface name with the descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getFolders: {
                    // Rejects a parcel whose token is not DESCRIPTOR before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    List<Folder> result = getFolders();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getTabs: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Tab> result = getTabs(readNullable(data, Folder.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getItems: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order Proxy.getItems writes them: folder, tab, then kind.
                    Folder folder = readNullable(data, Folder.CREATOR);
                    Tab tab = readNullable(data, Tab.CREATOR);
                    String kind = data.readString();
                    // A null name passes through as a null kind, which
                    // CoreLoaderSourceProviderService treats like CACHED since it is neither
                    // FORCEFRESH nor MORE; an unknown name makes valueOf throw
                    // IllegalArgumentException.
                    List<SourceItem> result = getItems(folder, tab, kind == null ? null : LoadKind.valueOf(kind));
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_processItems:
                    data.enforceInterface(DESCRIPTOR);
                    // The action is read first because Proxy writes it first; a list written as
                    // null arrives as null.
                    processItems(data.readString(), data.createTypedArrayList(SourceItem.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_goToSettings:
                    data.enforceInterface(DESCRIPTOR);
                    goToSettings();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes other than 1 to 5 and the interface query go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * A flag int before the object tells null apart, as writeNullable writes it.
         */
        static <T> T readNullable(Parcel parcel, Parcelable.Creator<T> creator) {
            // The flag is read in every case, so a null value still consumes exactly one int and
            // later fields stay aligned.
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }

        static void writeNullable(Parcel parcel, Parcelable value) {
            if (value != null) {
                // A 1 and then the object's fields; a 0 alone stands for null, matching
                // readNullable.
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        /**
         * Each call blocks until the service replies. Parcels are recycled also when transact
         * throws.
         */
        private static class Proxy implements ISourceProvider {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private static Parcel begin() {
                // Each parcel from begin is recycled by call, so it must be passed to call once
                // and not used after.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Sends data and reads the reply's list with creator; a null creator reads nothing.
             */
            private <T> List<T> call(int code, Parcel data, Parcelable.Creator<T> creator) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception sent by the service before the result is read.
                    reply.readException();
                    // Methods without a result pass a null creator; the reply is still checked for
                    // an exception first.
                    return creator == null ? null : reply.createTypedArrayList(creator);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<Folder> getFolders() throws RemoteException {
                return call(TRANSACTION_getFolders, begin(), Folder.CREATOR);
            }

            @Override
            public List<Tab> getTabs(Folder folder) throws RemoteException {
                Parcel data = begin();
                writeNullable(data, folder);
                return call(TRANSACTION_getTabs, data, Tab.CREATOR);
            }

            @Override
            public List<SourceItem> getItems(Folder folder, Tab tab, LoadKind kind) throws RemoteException {
                Parcel data = begin();
                writeNullable(data, folder);
                writeNullable(data, tab);
                // Sent as the enum's name, which Stub turns back with valueOf; null stays null.
                data.writeString(kind == null ? null : kind.name());
                return call(TRANSACTION_getItems, data, SourceItem.CREATOR);
            }

            @Override
            public void processItems(String action, List<SourceItem> items) throws RemoteException {
                Parcel data = begin();
                data.writeString(action);
                // Written after the action, matching the stub's read order; a null list is written
                // so that it arrives as null.
                data.writeTypedList(items);
                call(TRANSACTION_processItems, data, null);
            }

            @Override
            public void goToSettings() throws RemoteException {
                call(TRANSACTION_goToSettings, begin(), null);
            }
        }
    }
}
