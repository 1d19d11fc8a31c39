/*
 * Cursor helpers that accept null. isEmpty moves the cursor to its first row as a side effect, and
 * close skips cursors that are already closed.
 */
package com.solvalor.player.common;

import android.database.Cursor;

public class CursorUtils {

    public CursorUtils() {}

    public static boolean isEmpty(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            return false;
        } else {
            return true;
        }
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

    }

}
