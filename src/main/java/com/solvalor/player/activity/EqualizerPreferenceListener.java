/*
 * Opens the equalizer screen when its preference is clicked, using the activity that currently
 * hosts the settings fragment.
 */
package com.solvalor.player.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.Preference;

class EqualizerPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    EqualizerPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = settingsFragment.getActivity();
        // getActivity() is null while the fragment is detached, so a click then starts nothing.
        if (activity != null) {
            Intent intent = new Intent(activity, EqualizerActivity.class);
            activity.startActivity(intent);
        }
        // Returning false reports the click as unhandled, so the preference's default click
        // handling still runs.
        return false;
    }

}
