/*
 * BindCallback used by Main.loadMenu for provider 0. Once bound, it adds the provider as group 0
 * of the given adapter and opens its first child without delay. That opens the provider's settings
 * when the child is the settings folder, and the folder itself otherwise. Bind failures are
 * ignored.
 */
package com.solvalor.player;

import com.solvalor.player.menu.MenuAdapter;
import com.solvalor.player.binding.BindCallback;
import com.solvalor.player.sourceprovider.CoreLoaderSourceProviderService;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.ISourceProvider;

class SourceSelectCallback implements BindCallback {
    final Main activity;
    final MenuAdapter adapter;

    SourceSelectCallback(Main activity, MenuAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onBound(ISourceProvider provider) {
        adapter.addProvider(provider, 0);
        // Only a Folder child leads anywhere; a null or non-Folder child leaves the screen
        // unchanged.
        Object child = adapter.getChild(0, 0);

        if (child != null && child instanceof Folder) {
            Folder folder = ((Folder) child);
            // Same branch as FolderOpenRunnable, with group index 0 as the provider position.
            if (folder.getId() == CoreLoaderSourceProviderService.SETTINGS_ID) {
                activity.navigator.openProviderSettings(0);
            } else {
                activity.navigator.openFolder(0, folder, true);
            }
        }
    }

    @Override
    public void onBindFailed(int errorCode, String errorText) {

    }
}
