/*
 * Returns a new unfiltered TrackLoader from the stored context on every makeLoader call;
 * LocalStorageCore attaches it to its first group, the folder_all tab.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.localsourceprovider.mediastore.TrackLoader;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItemLoader;

class AllLoaderFactory implements LoaderFabric {

    final LocalStorageCore core;
    final Context context;

    AllLoaderFactory(LocalStorageCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public SourceItemLoader makeLoader() {
        return new TrackLoader(context);
    }

}
