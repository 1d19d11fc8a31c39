/*
 * Lists genres from external media storage as folder items, sorted by name, once. The first
 * loadNext call builds one item per row, and every later call returns an empty list without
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

public class GenreLoader implements SourceItemLoader{
    private Context context;
    private boolean loaded = false;

    public GenreLoader(Context context) {
        this.context = context;
    }

    @Override
    public List loadNext(){
        List list = new ArrayList();
        if (!loaded) {
            loaded = true;

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Genres.NAME + " ASC");
            if (!CursorUtils.isEmpty(cursor) && cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    // The row ID, not the name, goes into the "genre:" path. It is the kind of
                    // number that GenreTrackLoader takes as genreId.
                    Long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Genres._ID));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Genres.NAME));

                    // No subtitle is set, so genre items carry only a title.
                    list.add(SourceItem.Builder.folder().path("genre:" + id).title(title).build());
                    cursor.moveToNext();
                }
            }
            CursorUtils.close(cursor);
        }
        return list;
    }
}
