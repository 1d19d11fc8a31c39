/*
 * When the network becomes Wi-Fi or mobile, this refreshes the service's queue, which restarts
 * pending rows; other network types are ignored.
 */
package com.solvalor.player.download;

class NetworkRestartListener implements NetworkListener {
    final DownloadService service;

    NetworkRestartListener(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        if (networkType == NetworkType.WIFI || networkType == NetworkType.MOBILE_NETWORK) {
            if (service.queue != null) {
                service.queue.refresh();
            }
        }
    }
}
