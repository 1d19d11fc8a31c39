/*
 * Serves the device's media store as a source provider: getCore supplies the LocalStorageCore menu
 * and getCustomFolderWrapper rebuilds a filtered view from a folder path prefix, with no settings
 * item offered.
 */
package com.solvalor.player.localsourceprovider;

import android.text.TextUtils;

import com.solvalor.player.sourceprovider.AbstractCore;
import com.solvalor.player.sourceprovider.CoreLoaderSourceProviderService;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.FolderWrapper;

public class LocalStorageSourceProvider extends CoreLoaderSourceProviderService {

    @Override
    protected AbstractCore getCore() {
        // Each call builds a new core.
        return new LocalStorageCore(this);
    }

    @Override
    protected FolderWrapper getCustomFolderWrapper(Folder item) {
        String path = item.getPath();
        FolderWrapper wrapper = null;
        // The checks are independent and a later match would win, but none of the four prefixes
        // begins another, so at most one applies.
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("artist")) {
                wrapper = FolderWrappers.wrapArtists(item, this);
            }
            if (path.startsWith("genre")) {
                wrapper = FolderWrappers.wrapGenres(item, this);
            }
            if (path.startsWith("album")) {
                wrapper = FolderWrappers.wrapAlbums(item, this);
            }
            if (path.startsWith("folder")) {
                wrapper = FolderWrappers.wrapFolders(item, this);
            }
        }
        // null for an empty path, an unknown prefix, or a path the chosen FolderWrappers method
        // rejects.
        return wrapper;
    }

    @Override
    protected boolean hasSettingsItem() {
        return false;
    }

    @Override
    protected void showSettings() {
    }

    @Override
    public String getProviderName() {
        return "";
    }

}
