/*
 * Shows a short "Scan finished" toast once the media scanner reports that the requested path has
 * been scanned.
 */
package com.solvalor.player.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solvalor.player.App;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ScanPreferenceListener listener;

    ScanCompletedListener(ScanPreferenceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner reports on its own thread, and the settings may be closed by then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application instance supplies the context, so the toast does not need a live
                // settings activity.
                Toast.makeText(App.getInstance(), "Scan finished", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
