/*
 * Makes a new FolderLoader for one folder path on each makeLoader call; FolderWrappers.wrapFolders
 * supplies the path as the text after the first colon, and only when it is non-empty.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.localsourceprovider.mediastore.FolderLoader;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItemLoader;

final class FolderPathLoaderFactory implements LoaderFabric {
        final Context context;
        final String folderPath;

        FolderPathLoaderFactory(Context context, String folderPath) {
            this.context = context;
            this.folderPath = folderPath;
        }

        @Override
        public SourceItemLoader makeLoader() {
            return new FolderLoader(context, folderPath);
        }

}
