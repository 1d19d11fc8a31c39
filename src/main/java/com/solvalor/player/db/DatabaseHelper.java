/*
 * Creates the SQLite schema behind the download provider: one table, downloads, with one row per
 * queued file holding its byte counts, metadata, source URL and target folder.
 */
package com.solvalor.player.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
    private Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    private String createTableSql() {
        // _id autoincrements; downloaded and length receive the byte counts that the download
        // queue writes on each progress report.
        return "create table " + "downloads" + " (" +
                "_id" + " integer primary key autoincrement, " +
                "downloaded" + " int8, " +
                "length" + " int8, " +
                "duration" + " int8, " +
                "artist" + " text, " +
                "url" + " text, " +
                "dstfolder" + " text, " +
                "title" + " text" +
                ");";
    }

    /**
     * Dropping first lets onCreate run its plain create statement, which has no "if not exists"
     * guard, without failing.
     */
    private void recreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE if exists downloads");
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createTableSql());
    }

    /**
     * Any version change discards every queued row instead of migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        recreateTable(sqLiteDatabase);
    }
}
