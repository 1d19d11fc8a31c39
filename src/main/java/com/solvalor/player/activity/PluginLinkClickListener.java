/*
 * Opens a plugin's store page for the update case: MarketUtils.getMarketUrl turns the package name
 * held in url into a link, which an ACTION_VIEW intent from the adapter's activity opens.
 */
package com.solvalor.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import valreria.funtools.utils.MarketUtils;

class PluginLinkClickListener implements View.OnClickListener {

    final String url;
    final PluginAdapter adapter;

    PluginLinkClickListener(PluginAdapter adapter, String url) {
        super();
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        String link = MarketUtils.getMarketUrl(url);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        adapter.activity.startActivity(i);
    }
}
