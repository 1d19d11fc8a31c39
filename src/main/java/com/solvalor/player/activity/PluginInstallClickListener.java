package com.solvalor.player.activity;

/**
 * Opens the download link of a plugin that is not installed.
 */
class PluginInstallClickListener extends PluginDownloadClickListener {

    PluginInstallClickListener(PluginAdapter adapter, String url) {
        super(adapter, url);
    }
}
