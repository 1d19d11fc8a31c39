/*
 * Maps the active network from ConnectivityManager to a NetworkType and, on each connectivity
 * broadcast, rereads it and calls every listener. start and stop register and unregister one
 * receiver, and the registered flag makes repeated calls harmless. networkType is volatile, so
 * getNetworkType reads it from any thread without a lock.
 */
package com.solvalor.player.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/* Network connectivity observer that notifies subscribed listeners about connectivity type changes. */
@SuppressWarnings("FieldCanBeLocal")
public class NetworkMonitor {
    protected Context context;
    private volatile NetworkType networkType;
    private boolean registered;
    // Listeners that will be notified about changes in the network status.
    private List listeners;

    /**
     * Guards only the listener list; start and stop synchronize on the monitor itself.
     */
    private Object lock = new Object();

    /**
     * Calls listeners in the order added, on the caller's thread, while holding the lock.
     */
    private void notifyListeners(NetworkType networkType) {
        synchronized (lock) {
            for (Object element : listeners) {
                NetworkListener listener = (NetworkListener) element;
                listener.onNetworkChanged(networkType);
            }
        }
    }

    /**
     * Created once, so the same object is registered by start and unregistered by stop.
     */
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    public NetworkMonitor(Context context) {
        this.context = context;
        this.networkType = NetworkType.DISCONNECTED;
        this.listeners = new ArrayList();
        // Reads the current state here, so getNetworkType is valid before start is called.
        this.updateNetworkType();
        this.notifyListeners(networkType);
        this.registered = false;
    }

    /**
     * A connecting network counts as connected; TYPE_MOBILE gives MOBILE_NETWORK, any other
     * connected type gives WIFI, and no active network gives DISCONNECTED.
     */
    private void updateNetworkType(){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()){
            networkType =  networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.MOBILE_NETWORK : NetworkType.WIFI;
        } else {
            networkType = NetworkType.DISCONNECTED;
        }
    }

    public synchronized void start() {
        if (!registered) {
            registerReceiver();
            registered = true;
        }
    }

    /**
     * Runs on the main thread, where a receiver registered without a handler is called.
     */
    protected void onConnectivityChanged(Intent intent){
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            updateNetworkType();
            notifyListeners(networkType);
        }
    }

    public void addListener(NetworkListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public synchronized void stop() {
        if (registered) {
            unregisterReceiver();
            registered = false;
        }
    }

    public NetworkType getNetworkType() {
        return networkType;
    }
}
