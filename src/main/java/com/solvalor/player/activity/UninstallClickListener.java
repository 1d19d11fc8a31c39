/*
 * Starts an ACTION_UNINSTALL_PACKAGE intent for the plugin's package URI, built as "package:" plus
 * the name; when the user returns, PluginActivity.onResume rebinds rows to show the new state.
 */
package com.solvalor.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UninstallClickListener implements View.OnClickListener {

    final String packageName;
    final PluginAdapter adapter;

    UninstallClickListener(PluginAdapter adapter, String packageName) {
        super();
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
        adapter.activity.startActivity(uninstallIntent);
    }
}
