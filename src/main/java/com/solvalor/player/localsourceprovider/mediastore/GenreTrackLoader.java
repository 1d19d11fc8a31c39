/*
 * Lists the music tracks of one genre as playable items, sorted by title, once. The first loadNext
 * call queries that genre's member table, and every later call returns an empty list without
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

public class GenreTrackLoader implements SourceItemLoader{
    private Context context;
    private boolean loaded = false;
    /**
     * Row ID of the genre, used to build the members URI.
     */
    private long genreId;

    public GenreTrackLoader(Context context, long genreId) {
        this.context = context;
        this.genreId = genreId;
    }


    @Override
    public List loadNext() {
        List list = new ArrayList();
        if (!loaded) {
            loaded = true;

            // The members URI limits rows to this genre. The IS_MUSIC condition leaves out other
            // audio such as ringtones. Sorting uses TITLE here, not TITLE_KEY.
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                    null,MediaStore.Audio.Media.IS_MUSIC + "!= 0",null, MediaStore.Audio.Media.TITLE + " ASC");
            if (!CursorUtils.isEmpty(cursor) && cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {

                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artis=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    // Milliseconds become whole seconds by integer division: for example, 183400
                    // becomes 183.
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
