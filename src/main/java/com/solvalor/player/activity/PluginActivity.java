/*
 * Shows the plugin catalogue: a JSON index is fetched with Volley, PluginResponseListener turns it
 * into a PluginAdapter on the RecyclerView, and PluginErrorListener only stops the refresh
 * indicator. Pull-to-refresh clears the list and fetches again. pluginList and swipeRefresh are
 * package-visible so those listeners can reach them.
 */
package com.solvalor.player.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvalor.player.App;
import com.solvalor.player.R;

public class PluginActivity extends AppCompatActivity {

    RecyclerView pluginList;
    SwipeRefreshLayout swipeRefresh;

    /**
     * The plugins.url system property overrides the built-in default location.
     */
    private String pluginIndexUrl = System.getProperty("plugins.url", "http://203.0.113.10:8080/files/pluginindex.json");

    /**
     * Results arrive later through the two listeners, each of which stops the refresh indicator.
     */
    final void loadPlugins() {

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, pluginIndexUrl, null, new PluginResponseListener(this), new PluginErrorListener(this));
        App.getInstance().getRequestQueue().add(jsonRequest);

    }

    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefresh) {

        swipeRefresh.setColorSchemeColors(Color.RED, Color.BLUE);
        swipeRefresh.setOnRefreshListener(new PluginRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme provides no action bar.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Plugins");
        }

        // Views are looked up after setContentView, and the first load starts once the list has
        // its layout manager.
        setContentView(R.layout.activity_plugin);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.plugin_list_swipe_container);
        setupSwipeRefresh(swipeRefresh);
        pluginList = (RecyclerView) findViewById(R.id.plugins_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        pluginList.setLayoutManager(layoutManager);
        loadPlugins();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on return shows install state changed outside the app; before the first
        // response there is no adapter.
        if (pluginList != null) {
            RecyclerView.Adapter adapter = pluginList.getAdapter();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
}
