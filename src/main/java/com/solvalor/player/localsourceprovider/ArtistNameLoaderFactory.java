/*
 * Makes a new TrackLoader restricted by TrackLoader.artistFilter to one artist name on each call;
 * FolderWrappers.wrapArtists supplies that name as everything after the first colon of the folder
 * path.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.localsourceprovider.mediastore.TrackLoader;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItemLoader;

final class ArtistNameLoaderFactory implements LoaderFabric {
        final Context context;
        final String artistName;

        ArtistNameLoaderFactory(Context context, String artistName) {
            this.context = context;
            this.artistName = artistName;
        }

        @Override
        public SourceItemLoader makeLoader() {
            return new TrackLoader(context, TrackLoader.artistFilter(artistName));
        }

}
