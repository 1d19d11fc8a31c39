/*
 * Builds the fixed top-level menu of the local storage provider: five groups, each a Folder with
 * an icon name and one tab whose factory makes the matching media-store loader. Folder and tab ids
 * come from the inherited folderInc and tabInc calls, made in the order the groups are added.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;

import com.solvalor.player.R;
import com.solvalor.player.sourceprovider.AbstractCore;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.FolderWrapper;
import com.solvalor.player.sourceprovider.IconPath;
import com.solvalor.player.sourceprovider.Tab;
import com.solvalor.player.sourceprovider.TabWrapper;

public class LocalStorageCore extends AbstractCore {

    public LocalStorageCore(Context context) {
        super(context, true);
        // Folder and tab share one title string; the tab's loader lists every track without a
        // filter.
        groups.add(
            new FolderWrapper (
                new Folder(folderInc(), context.getString(R.string.folder_all), new IconPath("ic_list_black_36dp"))
            )
                .tab( new TabWrapper(new Tab(tabInc(), context.getString(R.string.folder_all)), new AllLoaderFactory(this, context)))
        );

        // Each group follows the same pattern; only the title, icon name and factory change.
        groups.add(
            new FolderWrapper(
                new Folder(folderInc(), context.getString(R.string.folder_artists), new IconPath("ic_mic_black_36dp"))
            )
                .tab(new TabWrapper(new Tab(tabInc(), context.getString(R.string.folder_artists)), new ArtistLoaderFactory(this, context)))
        );


        groups.add(
            new FolderWrapper(
                new Folder(folderInc(), context.getString(R.string.folder_genres), new IconPath("genres"))
            )
                .tab(new TabWrapper(new Tab(tabInc(), context.getString(R.string.folder_genres)), new GenreLoaderFactory(this, context)))
        );

        groups.add(
            new FolderWrapper(
                new Folder(folderInc(), context.getString(R.string.folder_albums), new IconPath("ic_album_black_36dp"))
            )
                .tab(new TabWrapper(new Tab(tabInc(), context.getString(R.string.folder_albums)), new AlbumLoaderFactory(this, context)))
        );

        // Unlike the other four groups, the title is a literal rather than a string resource, so
        // it is not translated.
        groups.add(
            new FolderWrapper(
                new Folder(folderInc(), "Folders", new IconPath("ic_folder_black_36dp"))
            )
                .tab(new TabWrapper(new Tab(tabInc(), "Folders"), new FolderLoaderFactory(this, context)))
        );
    }
}
