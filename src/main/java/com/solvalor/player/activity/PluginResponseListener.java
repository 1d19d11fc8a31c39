/*
 * Parses the plugin index into AppInfo objects and hands them to PluginListUpdater on the UI
 * thread.
 */
package com.solvalor.player.activity;

import android.util.Log;

import com.android.volley.Response;
import com.solvalor.player.appinfo.AppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PluginResponseListener implements Response.Listener {

    final PluginActivity activity;

    PluginResponseListener(PluginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        // The request is a JsonObjectRequest, so the response is a JSONObject.
        handleResponse((JSONObject) o);
    }

    public void handleResponse(JSONObject jsonObject) {
        Log.d("PluginActivity", "onResponse: " + jsonObject);
        // A missing or non-array "plugins" key gives an empty list, which still replaces the shown
        // list and stops refreshing.
        JSONArray pluginList = jsonObject.optJSONArray("plugins");
        final ArrayList plugins = new ArrayList();

        if (pluginList != null) {
            for (int i = 0; i < pluginList.length(); i++) {
                JSONObject jplugin = pluginList.optJSONObject(i);
                // Entries that are not JSON objects are skipped; the rest keep their index order.
                if (jplugin != null) {
                    AppInfo plugin = AppInfo.fromJson(jplugin);
                    plugins.add(plugin);
                }
            }
        }

        Log.d("PluginActivity", "PAARSED: " + plugins.size() + " plugins");
        activity.runOnUiThread(new PluginListUpdater(this, plugins));
    }
}
