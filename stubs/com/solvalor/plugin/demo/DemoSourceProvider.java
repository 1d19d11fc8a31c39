/*
 * Stand-in for a plugin app: a source provider in its own package, built on the app's
 * sourceprovider library as a plugin maker builds one. Its tracks are http addresses on the
 * stand-in music host; runs and tests register it with the host's package manager and bind it.
 */
package com.solvalor.plugin.demo;

import android.content.Intent;

import com.solvalor.player.sourceprovider.AbstractCore;
import com.solvalor.player.sourceprovider.CoreLoaderSourceProviderService;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.FolderWrapper;

public class DemoSourceProvider extends CoreLoaderSourceProviderService {
    public static final String PACKAGE = "com.solvalor.plugin.demo";
    /** The plugin's own settings screen, in its package. */
    public static final String SETTINGS_ACTIVITY = PACKAGE + ".SettingsActivity";

    private DemoCore core;

    @Override
    protected AbstractCore getCore() {
        core = new DemoCore(this);
        return core;
    }

    /** "search:<query>" and "album:<title>" folders; other paths are unknown. */
    @Override
    protected FolderWrapper getCustomFolderWrapper(Folder folder) {
        if (folder.isSearch()) {
            return core.search(folder);
        }
        return folder.getPath().startsWith("album:") ? core.album(folder) : null;
    }

    @Override
    protected boolean hasSettingsItem() {
        return true;
    }

    @Override
    protected void showSettings() {
        startActivity(new Intent().setClassName(PACKAGE, SETTINGS_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getProviderName() {
        return "Demo Music";
    }
}
