/*
 * Receives the media scanner's callbacks for a completed download; both callbacks are empty, so
 * nothing follows the scan.
 */
package com.solvalor.player.download;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final DownloadQueue owner;

    MediaScanClient(DownloadQueue owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
