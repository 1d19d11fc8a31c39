package com.solvalor.player.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

/**
 * The scanner calls this once per scanned path. The single root path passed in gives one
 * "finished" toast.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ScanPreferenceListener listener;

    ScanCompletedListener(ScanPreferenceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Toast.makeText(listener.settingsFragment.getContext(), "Scan finished", Toast.LENGTH_SHORT).show();
    }
}
