package com.solvalor.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the download link of a plugin that is not installed.
 */
class PluginInstallClickListener implements View.OnClickListener {

    final String url;
    final PluginAdapter adapter;

    PluginInstallClickListener(PluginAdapter adapter, String url) {
        super();
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        adapter.activity.startActivity(i);
    }
}
