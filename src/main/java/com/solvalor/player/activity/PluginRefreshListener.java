/*
 * Clears the list by removing its adapter and requests the index again; the indicator stays on
 * until a response or error listener stops it.
 */
package com.solvalor.player.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class PluginRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PluginActivity activity;

    PluginRefreshListener(PluginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pluginList.setAdapter(null);
        activity.loadPlugins();
    }
}
