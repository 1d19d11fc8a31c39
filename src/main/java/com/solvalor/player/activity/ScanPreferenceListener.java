/*
 * Starts a media scan of the external storage root when its preference is clicked, and reports
 * start and finish with toasts.
 */
package com.solvalor.player.activity;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v7.preference.Preference;
import android.widget.Toast;

class ScanPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    ScanPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // The null argument passes no MIME types, and the completion callback posts its own toast
        // to the main thread.
        MediaScannerConnection.scanFile(
                settingsFragment.getContext(),
                new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null,
                new ScanCompletedListener(this));
        // This toast appears as soon as the scan is requested, not when it ends.
        Toast.makeText(settingsFragment.getContext(), "Scan started", Toast.LENGTH_SHORT).show();
        return false;
    }
}
