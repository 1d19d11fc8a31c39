/*
 * Builds the settings screen from the pref XML resource and attaches click listeners to four
 * entries: rate app, media rescan, equalizer and send feedback. Two keys come from string
 * resources and two are literals.
 */
package com.solvalor.player.activity;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.solvalor.player.R;

public class SettingsFragment extends PreferenceFragmentCompat {

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        addPreferencesFromResource(R.xml.pref);

        // findPreference returns null for a key absent from the XML, so each key used here must
        // exist there.
        Preference preference = findPreference(getString(R.string.prefkey_rateapp));
        preference.setOnPreferenceClickListener(new RateAppPreferenceListener(this));

        preference = findPreference("rescanmedia");
        preference.setOnPreferenceClickListener(new ScanPreferenceListener(this));

        preference = findPreference("equalizer");
        preference.setOnPreferenceClickListener(new EqualizerPreferenceListener(this));

        preference = findPreference(getString(R.string.prefkey_sendfeedback));
        preference.setOnPreferenceClickListener(new SendFeedbackPreferenceListener(this));

    }
}
