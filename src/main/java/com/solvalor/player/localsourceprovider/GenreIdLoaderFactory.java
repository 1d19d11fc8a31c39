/*
 * Makes a new GenreTrackLoader for one numeric genre id on each makeLoader call;
 * FolderWrappers.wrapGenres parses that id from the second colon-separated part of the folder
 * path.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.localsourceprovider.mediastore.GenreTrackLoader;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItemLoader;

final class GenreIdLoaderFactory implements LoaderFabric {
        final Context context;
        final Long genreId;

        GenreIdLoaderFactory(Context context, Long genreId) {
            this.context = context;
            this.genreId = genreId;
        }

        @Override
        public SourceItemLoader makeLoader() {
            return new GenreTrackLoader(context, genreId);
        }

}
