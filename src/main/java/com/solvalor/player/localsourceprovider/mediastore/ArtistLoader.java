/*
 * Lists artists from external media storage as folder items, sorted by artist name, once. The
 * first loadNext call builds one item per row, and every later call returns an empty list without
 * querying.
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

public class ArtistLoader implements SourceItemLoader{
    private Context context;
    private boolean loaded =false;

    public ArtistLoader(Context context) {
        this.context = context;
    }

    @Override
    public List loadNext(){
        List list = new ArrayList();
        if (!loaded) {
            loaded = true;

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Artists.ARTIST + " ASC");
            if (!CursorUtils.isEmpty(cursor) && cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    String artistKey = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST_KEY));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));

                    int songCount = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
                    // Example: 12 tracks gives "12 tracks", which is placed in the artist field as
                    // a subtitle.
                    String subtitle = songCount + " tracks";

                    // The path carries the artist key rather than the name. That key is the value
                    // TrackLoader.artistFilter compares against.
                    list.add(SourceItem.Builder.folder().path("artist:" + artistKey).artist(subtitle).title(title).build());
                    cursor.moveToNext();
                }
            }
            // Reached whether or not any rows were read.
            CursorUtils.close(cursor);
        }
        return list;
    }
}
