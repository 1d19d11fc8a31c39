/*
 * Exposes the downloads table through two content URIs that reach the same rows: downloads for
 * listing, inserting, deleting and updating, and downloads.progress for queries and updates only.
 * The two differ in which URI a change is announced on, so a progress write reaches only progress
 * observers and not those watching the downloads URI. Database access goes through the
 * DatabaseHelper created in onCreate. Unknown URIs fall through to defaults: zero rows, a null
 * type or cursor, and an insert that writes nothing.
 */
package com.solvalor.player.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.solvalor.player.db.contract.DownloadContract;

import java.util.ArrayList;

public class MHConentProvider extends ContentProvider {
    /**
     * Base URI from which DownloadContract builds its two table URIs.
     */
    public static final Uri contentUri = Uri.parse("content://com.solvalor.player");

    // database declaration
    private DatabaseHelper dbHelper;
    /**
     * Built once in the static block; a URI it does not know matches as UriMatcher.NO_MATCH and
     * lands in each switch's default branch.
     */
    private static final UriMatcher uriMatcher;

    //CODE
    private final static int URI_MATCHER_CODE_DOWNLOADS = 1;
    private final static int URI_MATCHER_CODE_DOWNLOADS_PROGRESS = 3;

    static {
        uriMatcher = new UriMatcher(0);
        uriMatcher.addURI("com.solvalor.player", "downloads", URI_MATCHER_CODE_DOWNLOADS);
        uriMatcher.addURI("com.solvalor.player", "downloads.progress", URI_MATCHER_CODE_DOWNLOADS_PROGRESS);
    }

    private SQLiteDatabase getReadableDb() {
        return dbHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * All operations share one transaction. An OperationApplicationException leaves it unmarked,
     * so the whole batch rolls back, and goes on to the caller.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        SQLiteDatabase db = getWritableDb();
        db.beginTransaction();
        try {
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // i is read for the slot and then incremented before apply runs, so each result
                // lands in its own slot while apply receives the already incremented i as its
                // count of earlier results.
                results[i++] = operation.apply(this, results, i);
            }
            db.setTransactionSuccessful();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            Log.v("eee", "batch failed: " + e.getLocalizedMessage());
            throw e;
        } finally {
            db.endTransaction();
        }

        return results;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int affectedRows = 0;
        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                // No change is announced here; DownloadQueue calls notifyChange itself after each
                // delete.
                affectedRows = getWritableDb().delete("downloads", selection, selectionArgs);
                break;
            default:
                break;
        }

        return affectedRows;
    }

    @Override
    public String getType(Uri uri) {
        String matchType;
        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                matchType = "vnd.android.cursor.dir/vnd.com.msc.player.downloads";
                break;
            default:
                matchType = null;
                break;
        }

        return matchType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                // The new row id is discarded and no change is announced, so observers learn of
                // the insert only if the caller notifies; the method returns the URI it was given.
                getWritableDb().insert("downloads", null, values);
                break;
            case URI_MATCHER_CODE_DOWNLOADS_PROGRESS:
                // IllegalAccessError is an Error, so it is not caught by a catch of Exception.
                throw new IllegalAccessError("URI_MATCHER_CODE_DOWNLOADS_PROGRESS only for updates");
            default:
                break;
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // Version 1; raising it makes DatabaseHelper.onUpgrade drop all queued rows.
        dbHelper = new DatabaseHelper(getContext(), "mhp.db", null, 1);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                // The projection is checked against the table's columns before the query runs.
                DownloadContract.checkProjection(projection);
                cursor = getReadableDb().query("downloads", projection, selection, selectionArgs, null, null, sortOrder);
                // This cursor is tied to DOWNLOADS_URI, so it hears about list changes but not
                // about progress writes.
                cursor.setNotificationUri(getContext().getContentResolver(), DownloadContract.DOWNLOADS_URI);
                break;
            case URI_MATCHER_CODE_DOWNLOADS_PROGRESS:
                DownloadContract.checkProjection(projection);
                cursor = getReadableDb().query("downloads", projection, selection, selectionArgs, null, null, sortOrder);
                // A cursor from the progress URI hears about every progress update, which the
                // downloads URI does not deliver.
                cursor.setNotificationUri(getContext().getContentResolver(), DownloadContract.PROGRESS_URI);
                break;
            default:
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int affectedRows = 0;
        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                affectedRows = getWritableDb().update("downloads", values, selection, selectionArgs);
                // Observers registered on DOWNLOADS_URI are told of this change.
                getContext().getContentResolver().notifyChange(DownloadContract.DOWNLOADS_URI, null);
                break;

            case URI_MATCHER_CODE_DOWNLOADS_PROGRESS:
                affectedRows = getWritableDb().update("downloads", values, selection, selectionArgs);
                // Progress writes announce only on PROGRESS_URI, so the frequent updates from a
                // running download do not reach DOWNLOADS_URI observers.
                getContext().getContentResolver().notifyChange(DownloadContract.PROGRESS_URI, null);
                break;
            default:
                break;
        }

        return affectedRows;
    }
}
