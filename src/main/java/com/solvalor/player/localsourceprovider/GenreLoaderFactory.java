/*
 * Returns a new GenreLoader from the stored context on every makeLoader call; LocalStorageCore
 * attaches it to the genres tab so each load gets its own loader.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.localsourceprovider.mediastore.GenreLoader;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItemLoader;

class GenreLoaderFactory implements LoaderFabric {

    final LocalStorageCore core;
    final Context context;

    GenreLoaderFactory(LocalStorageCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public SourceItemLoader makeLoader() {
        return new GenreLoader(context);
    }

}
