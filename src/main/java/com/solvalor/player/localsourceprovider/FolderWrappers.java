/*
 * Turns a Folder whose path reads "prefix:value" into a FolderWrapper with a single tab, id 0 and
 * titled like the folder, whose loader factory is limited to that value. Artists, albums and
 * folders keep everything after the first colon, while genres parse the second part as a number.
 * Each method returns null when the path carries no value.
 */
package com.solvalor.player.localsourceprovider;

import android.content.Context;
import android.text.TextUtils;

import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.FolderWrapper;
import com.solvalor.player.sourceprovider.Tab;
import com.solvalor.player.sourceprovider.TabWrapper;

public class FolderWrappers {
    /**
     * Everything after the first colon is used: "artist:AC:DC" gives "AC:DC". split() drops
     * trailing empty parts, so "artist:" gives null.
     */
    public static FolderWrapper wrapArtists(Folder aFolder, Context context) {
        String[] pathDef = aFolder.getPath().split(":");
        FolderWrapper result = null;
        // length > 1 needs text after a colon: "artist:x" passes, while "artist" splits into one
        // part.
        if (pathDef != null && pathDef.length > 1) {
            String artist = stripPrefix(aFolder.getPath());
            result = new FolderWrapper(aFolder)
                .tab(new TabWrapper(new Tab(0, aFolder.getTitle()), new ArtistNameLoaderFactory(context, artist)));
        }
        return result;
    }

    /**
     * Cuts at the first colon only; a value without a colon comes back unchanged.
     */
    private static String stripPrefix(String value) {
        int pos = value.indexOf(":");
        if (pos > -1)
            return value.substring(pos+1);
        else
            return value;
    }

    /**
     * Only the second part is read: "genre:12" and "genre:12:x" both give id 12. Text that is not
     * a number makes parseLong throw NumberFormatException, which is not caught here.
     */
    public static FolderWrapper wrapGenres(Folder aFolder, Context context) {
        String[] pathDef = aFolder.getPath().split(":");
        FolderWrapper result = null;
        if (pathDef != null && pathDef.length > 1) {
            Long genreId = Long.parseLong(pathDef[1]);
            result = new FolderWrapper(aFolder)
                    .tab(new TabWrapper(new Tab(0, aFolder.getTitle()), new GenreIdLoaderFactory(context, genreId)));
        }
        return result;
    }

    public static FolderWrapper wrapAlbums(Folder aFolder, Context context) {
        // Same rule as artists: "album:Best:Of" loads the album named "Best:Of".
        String[] pathDef = aFolder.getPath().split(":");
        FolderWrapper result = null;
        if (pathDef != null && pathDef.length > 1) {
            String album = stripPrefix(aFolder.getPath());
            result = new FolderWrapper(aFolder)
                    .tab(new TabWrapper(new Tab(0, aFolder.getTitle()), new AlbumNameLoaderFactory(context, album)));
        }
        return result;
    }

    /**
     * Like artists and albums, folder paths keep any later colons. Nothing after the prefix gives
     * null.
     */
    public static FolderWrapper wrapFolders(Folder aFolder, Context context) {
        FolderWrapper result = null;
        String folderPath = stripPrefix(aFolder.getPath());
        if (!TextUtils.isEmpty(folderPath))
            result = new FolderWrapper(aFolder).tab(
                new TabWrapper(new Tab(0, aFolder.getTitle()), new FolderPathLoaderFactory(context, folderPath))
            );
        return result;
    }
}
