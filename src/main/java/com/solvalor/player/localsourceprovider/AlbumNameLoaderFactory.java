/*
 * Makes a new TrackLoader restricted by TrackLoader.albumFilter to one album name on each call;
 * FolderWrappers.wrapAlbums supplies that name as everything after the first colon of the folder
 * path.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.localsourceprovider.mediastore.TrackLoader;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItemLoader;

final class AlbumNameLoaderFactory implements LoaderFabric {
        final Context context;
        final String albumName;

        AlbumNameLoaderFactory(Context context, String albumName) {
            this.context = context;
            this.albumName = albumName;
        }

        @Override
        public SourceItemLoader makeLoader() {
            return new TrackLoader(context, TrackLoader.albumFilter(albumName));
        }

}
