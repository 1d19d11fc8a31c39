/*
 * On any failure of the index request, stops the pull-to-refresh indicator on the UI thread
 * through StopRefreshRunnable and leaves the list as it is.
 */
package com.solvalor.player.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PluginErrorListener implements Response.ErrorListener {

    final PluginActivity activity;

    PluginErrorListener(PluginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.runOnUiThread(new StopRefreshRunnable(this));
    }
}
