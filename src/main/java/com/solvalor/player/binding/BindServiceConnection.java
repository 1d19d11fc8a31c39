/*
 * Receives the system's bind results for one ResolveInfo and writes them into the controller's
 * shared maps. On connect it wraps the binder as an ISourceProvider, stores a connected
 * ConnectionEntry under the service's key and hands the provider to each queued callback; on
 * disconnect it clears and removes that entry.
 */
package com.solvalor.player.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.solvalor.player.sourceprovider.ISourceProvider;

import java.util.ArrayList;
import java.util.Iterator;

class BindServiceConnection implements ServiceConnection {
    final BindController controller;
    ResolveInfo service;

    public BindServiceConnection(BindController controller, ResolveInfo resolveInfoParam) {
        this.controller = controller;
        this.service = resolveInfoParam;

    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        ISourceProvider provider = ISourceProvider.Stub.asInterface(iBinder);
        try {
            // Process death is routed through BinderDeathWatcher to onServiceDisconnected; if
            // linking fails, the error is only printed and the connection is still recorded.
            iBinder.linkToDeath(new BinderDeathWatcher(this, componentName), 0);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }

        String connectionKey = controller.getConnectionKey(service);

        ConnectionEntry entry = new ConnectionEntry(controller);
        entry.connection = this;
        entry.provider = provider;
        entry.connected = true;
        controller.connections.put(connectionKey, entry);
        ArrayList callbacks = (ArrayList) controller.pendingCallbacks.get(connectionKey);
        if (callbacks != null) {
            // The loop body is empty: the update clause calls onBound on each callback in the
            // order queued, and the list is then removed so each fires once.
            for(Iterator iterator = callbacks.iterator(); iterator.hasNext(); ((BindCallback) iterator.next()).onBound(provider));
            controller.pendingCallbacks.remove(connectionKey);
        }

        Log.v("BindController", "CONNECTED: " + connectionKey);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        String connectionKey = controller.getConnectionKey(service);
        ConnectionEntry entry = (ConnectionEntry) controller.connections.get(connectionKey);
        if (entry != null)
            entry.connected = false;
        controller.connections.remove(connectionKey);
        Log.v("BindController", "DISCONNECTED: " + connectionKey);
    }
}
