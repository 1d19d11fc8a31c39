/*
 * Deferred action posted by ChildClickListener that opens the tapped drawer entry through the
 * activity's navigator. The settings folder opens the provider's settings; any other folder is
 * opened itself. position carries the group index of the provider.
 */
package com.solvalor.player;

import com.solvalor.player.sourceprovider.CoreLoaderSourceProviderService;
import com.solvalor.player.sourceprovider.Folder;

class FolderOpenRunnable implements Runnable {
    final ChildClickListener parent;
    final Folder folder;
    final int position;

    FolderOpenRunnable(ChildClickListener parent, Folder folder, int position) {
        this.parent = parent;
        this.folder = folder;
        this.position = position;
    }

    @Override
    public void run() {
        // Only the id decides the branch; in the settings case the folder object is not passed on.
        if(folder.getId() == CoreLoaderSourceProviderService.SETTINGS_ID) {
            parent.activity.navigator.openProviderSettings(position);

        } else {
            parent.activity.navigator.openFolder(position, folder, true);

        }
    }
}
