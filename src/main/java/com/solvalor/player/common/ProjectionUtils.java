/*
 * Rejects a query projection that names any column outside the available set, while a null
 * projection passes.
 */
package com.solvalor.player.common;

import java.util.Arrays;
import java.util.HashSet;

public class ProjectionUtils {

    public static void checkProjection(String[] projection, String[] available) {
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<>(Arrays.asList(available));

            // Sets ignore order and duplicates: {"title","x"} against {"title"} throws, but
            // {"title","title"} passes.
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection");
            }
        }
    }
}
