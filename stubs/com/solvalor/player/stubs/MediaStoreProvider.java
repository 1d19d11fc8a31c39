/*
 * Stand-in for the device's media store (authority "media"), for runs and tests on the host:
 * Robolectric's own media provider refuses the file path column that the app's loaders read. It
 * answers the audio URIs the app queries (media, artists, albums, genres, genre members) from an
 * SQLite database, with the caller's selection, arguments and sort order applied as real SQL.
 */
package com.solvalor.player.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    private static final String TRACK_COLUMNS = "_id, _data, title, title_key, artist, artist_key, album, album_key, duration, is_music";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, title_key TEXT, artist TEXT,"
                + " artist_key TEXT, album TEXT, album_key TEXT, duration INTEGER, is_music INTEGER)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE genre_members (genre_id INTEGER, audio_id INTEGER)");
        return true;
    }

    /** Segments after the volume: audio/media, audio/artists, audio/albums, audio/genres[/id/members]. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(2) : "";
        String from;
        if ("media".equals(table)) {
            from = "audio";
        } else if ("artists".equals(table)) {
            from = "(SELECT MIN(_id) AS _id, artist, artist_key, COUNT(*) AS number_of_tracks,"
                    + " COUNT(DISTINCT album) AS number_of_albums FROM audio GROUP BY artist_key)";
        } else if ("albums".equals(table)) {
            from = "(SELECT MIN(_id) AS _id, album, album_key, MIN(artist) AS artist, COUNT(*) AS numsongs"
                    + " FROM audio GROUP BY album_key)";
        } else if ("genres".equals(table) && uri.getPathSegments().size() > 4) {
            from = "(SELECT " + TRACK_COLUMNS.replace("_id,", "audio._id AS _id,") + " FROM audio JOIN genre_members"
                    + " ON audio._id = audio_id WHERE genre_id = " + Long.parseLong(uri.getPathSegments().get(3)) + ")";
        } else if ("genres".equals(table)) {
            from = "genres";
        } else {
            return null;
        }
        return db.query(from, projection, selection, args, null, null, sortOrder);
    }

    /**
     * Media rows get their keys from their names; a "genre" value puts the track into that genre,
     * which is created on first use.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String genre = row.getAsString("genre");
        row.remove("genre");
        for (String name : new String[]{"title", "artist", "album"}) {
            String value = row.getAsString(name);
            row.put(name + "_key", value == null ? null : value.toLowerCase());
        }
        long id = db.insert("audio", null, row);
        if (genre != null) {
            ContentValues genreRow = new ContentValues();
            genreRow.put("name", genre);
            db.insertWithOnConflict("genres", null, genreRow, SQLiteDatabase.CONFLICT_IGNORE);
            db.execSQL("INSERT INTO genre_members SELECT _id, ? FROM genres WHERE name = ?", new Object[]{id, genre});
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
