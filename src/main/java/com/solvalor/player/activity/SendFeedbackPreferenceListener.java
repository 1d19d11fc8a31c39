package com.solvalor.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.Preference;

/**
 * Opens the mail composer addressed to the feedback address.
 */
class SendFeedbackPreferenceListener implements Preference.OnPreferenceClickListener {
    /**
     * Placeholder: the code names no feedback address of its own.
     */
    static final String FEEDBACK_EMAIL = "feedback@solvalor.example";

    final SettingsFragment settingsFragment;

    SendFeedbackPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = settingsFragment.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL)));
        }
        return false;
    }
}
