/*
 * Turns off the plugin screen's refresh indicator after a failed load, doing nothing when the
 * layout is absent or not refreshing.
 */
package com.solvalor.player.activity;

class StopRefreshRunnable implements Runnable {

    final PluginErrorListener errorListener;

    StopRefreshRunnable(PluginErrorListener errorListener) {
        super();
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        if (errorListener.activity.swipeRefresh != null) {
            if (errorListener.activity.swipeRefresh.isRefreshing()) {
                errorListener.activity.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
