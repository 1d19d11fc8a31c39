/*
 * Returns a new ArtistLoader from the stored context on every makeLoader call; LocalStorageCore
 * attaches it to the artists tab so each load gets its own loader.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.localsourceprovider.mediastore.ArtistLoader;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItemLoader;

class ArtistLoaderFactory implements LoaderFabric {

    final LocalStorageCore core;
    final Context context;

    ArtistLoaderFactory(LocalStorageCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public SourceItemLoader makeLoader() {
        return new ArtistLoader(context);
    }

}
