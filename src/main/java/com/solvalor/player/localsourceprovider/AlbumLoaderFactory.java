/*
 * Returns a new AlbumLoader built from the stored context on every makeLoader call;
 * LocalStorageCore attaches it to the albums tab so each load gets its own loader.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.localsourceprovider.mediastore.AlbumLoader;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItemLoader;

class AlbumLoaderFactory implements LoaderFabric {

    final LocalStorageCore core;
    final Context context;

    AlbumLoaderFactory(LocalStorageCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public SourceItemLoader makeLoader() {
        return new AlbumLoader(context);
    }

}
