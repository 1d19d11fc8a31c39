/*
 * States reported by NetworkMonitor; WIFI covers every connected type other than mobile.
 */
package com.solvalor.player.download;

public enum NetworkType {
    WIFI, MOBILE_NETWORK, DISCONNECTED
}
