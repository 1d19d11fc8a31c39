package com.solvalor.player.download;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches DOWNLOADS_URI: every change of the table refreshes the queue, which picks up new rows.
 */
class DownloadObserver extends ContentObserver {
    final DownloadQueue queue;

    DownloadObserver(DownloadQueue queue, Handler handler) {
        super(handler);
        this.queue = queue;
    }

    @Override
    public void onChange(boolean selfChange) {
        queue.refreshQueue();
    }
}
