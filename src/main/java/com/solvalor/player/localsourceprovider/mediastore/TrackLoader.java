/*
 * Lists music tracks from external media storage as playable items, sorted by title key, once. An
 * optional SQL filter narrows the rows, and artistFilter and albumFilter build such filters from
 * the keys held by artist and album items. Every later call to loadNext returns an empty list
 * without querying.
 */
package com.solvalor.player.localsourceprovider.mediastore;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.solvalor.player.common.CursorUtils;
import com.solvalor.player.sourceprovider.SourceItem;
import com.solvalor.player.sourceprovider.SourceItemLoader;

import java.util.ArrayList;
import java.util.List;

public class TrackLoader implements SourceItemLoader{
    private Context context;
    private boolean loaded = false;
    /**
     * A raw SQL expression that is ANDed to the music condition. Null or empty means all music.
     */
    private String filter;

    public TrackLoader(Context context) {
        this.context = context;
    }

    public  TrackLoader(Context context, String filter) {
        this.context = context;
        this.filter = filter;
    }

    /**
     * sqlEscapeString wraps the key in single quotes and doubles any quote inside it. For example,
     * O'x becomes 'O''x', so the key cannot end the literal early.
     */
    public static String artistFilter(String artistKey) {
        return MediaStore.Audio.Media.ARTIST_KEY + " == " + DatabaseUtils.sqlEscapeString(artistKey);
    }

    public static String albumFilter(String albumKey){
        return MediaStore.Audio.Media.ALBUM_KEY + " == " + DatabaseUtils.sqlEscapeString(albumKey);
    }

    @Override
    public List loadNext() {

        List list =new ArrayList();
        if (!loaded) {
            loaded = true;

            // The filter is appended as text, so it must be a complete, valid SQL expression for
            // the media table.
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    TextUtils.isEmpty(filter) ? MediaStore.Audio.Media.IS_MUSIC + "!= 0" : MediaStore.Audio.Media.IS_MUSIC + "!= 0" + " AND " + filter,
                    null, MediaStore.Audio.Media.TITLE_KEY + " ASC");
            if (!CursorUtils.isEmpty(cursor) && cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {

                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    // Logs every returned path at verbose level under the tag "AllLoader".
                    Log.v("AllLoader", "path: " + path);

                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artis=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    // Milliseconds become whole seconds by integer division: for example, 999
                    // becomes 0.
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    list.add(SourceItem.Builder.playItem().path(path).duration(duration/1000).artist(artis).title(title).build());
                    cursor.moveToNext();
                }
            }
            CursorUtils.close(cursor);
        }
        return  list;
    }
}
