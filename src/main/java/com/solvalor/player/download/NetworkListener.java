/*
 * Called by NetworkMonitor with the new type after each connectivity broadcast.
 */
package com.solvalor.player.download;

public interface NetworkListener {
    void onNetworkChanged(NetworkType type);
}
