/*
 * Returns a new FolderLoader with an empty path on every makeLoader call; LocalStorageCore
 * attaches it to the top-level Folders tab, whereas FolderPathLoaderFactory passes a path taken
 * from a folder.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.localsourceprovider.mediastore.FolderLoader;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItemLoader;

class FolderLoaderFactory implements LoaderFabric {

    final LocalStorageCore core;
    final Context context;

    FolderLoaderFactory(LocalStorageCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public SourceItemLoader makeLoader() {
        return new FolderLoader(context, "");
    }

}
