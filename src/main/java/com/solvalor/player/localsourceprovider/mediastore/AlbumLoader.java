/*
 * Lists albums from external media storage as folder items, once. The first loadNext call queries
 * albums sorted by album key and builds one item per row. Every later call returns an empty list
 * without querying.
 */
package com.solvalor.player.localsourceprovider.mediastore;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solvalor.player.common.CursorUtils;
import com.solvalor.player.sourceprovider.SourceItem;
import com.solvalor.player.sourceprovider.SourceItemLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumLoader implements SourceItemLoader{
    private Context context;
    private boolean loaded = false;

    public AlbumLoader(Context context) {
        this.context = context;
    }

    @Override
    public List loadNext() {
        List list = new ArrayList();
        if (!loaded) {
            // Set before the query, so even a failed or empty query is not repeated.
            loaded = true;

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Albums.ALBUM_KEY + " ASC");
            if (!CursorUtils.isEmpty(cursor) && cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    String albumKey = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_KEY));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                    String subtitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));

                    int songCount = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
                    // Example: artist Foo with 12 songs gives the subtitle "Foo (12 tracks)",
                    // stored in the artist field.
                    subtitle = subtitle + " (" + songCount + " tracks)";

                    // The "album:" prefix marks the item kind. The key is the value that
                    // TrackLoader.albumFilter compares against.
                    list.add(SourceItem.Builder.folder().path("album:" + albumKey).title(title).artist(subtitle).build());
                    cursor.moveToNext();
                }
            }
            // Reached whether or not any rows were read.
            CursorUtils.close(cursor);
        }
        return list;
    }


}
