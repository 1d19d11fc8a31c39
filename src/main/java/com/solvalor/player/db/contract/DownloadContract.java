/*
 * Names the provider's two URIs and the columns that a query on them may request.
 */
package com.solvalor.player.db.contract;

import android.net.Uri;

import com.solvalor.player.common.ProjectionUtils;
import com.solvalor.player.db.MHConentProvider;

public class DownloadContract {
    public final static Uri DOWNLOADS_URI = Uri.withAppendedPath(MHConentProvider.contentUri, "downloads");
    public final static Uri PROGRESS_URI = Uri.withAppendedPath(MHConentProvider.contentUri, "downloads.progress");

    public static void checkProjection(String[] projection) {
        // The list matches every column DatabaseHelper creates; a column added to the table must
        // be added here as well.
        ProjectionUtils.checkProjection(projection, new String[] {
                "_id",
                "downloaded",
                "length",
                "duration",
                "artist",
                "url",
                "dstfolder",
                "title"

        });
    }
}
