/*
 * Runs on the UI thread after a successful load: sets a new PluginAdapter over the parsed plugins,
 * replacing any earlier list, then turns off the refresh indicator if it is showing.
 */
package com.solvalor.player.activity;

import java.util.ArrayList;

class PluginListUpdater implements Runnable {

    final ArrayList plugins;
    final PluginResponseListener responseListener;

    PluginListUpdater(PluginResponseListener responseListener, ArrayList plugins) {
        super();
        this.responseListener = responseListener;
        this.plugins = plugins;
    }

    @Override
    public void run() {
        responseListener.activity.pluginList.setAdapter(new PluginAdapter(responseListener.activity, plugins));
        if (responseListener.activity.swipeRefresh != null) {
            if (responseListener.activity.swipeRefresh.isRefreshing()) {
                responseListener.activity.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
