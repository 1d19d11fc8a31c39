/*
 * Turns a click on a settings preference into a view intent for the market URL that MarketUtils
 * builds from the hosting activity, and starts that intent.
 */
package com.solvalor.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.Preference;

import valreria.funtools.utils.MarketUtils;

/**
 * Opens this app's market page from settings.
 */
class RateAppPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    RateAppPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = settingsFragment.getActivity();
        // A detached fragment has no activity, so in that case the click does nothing.
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MarketUtils.getMarketUrl(activity))));
        }
        // Returning false reports the click as unhandled.
        return false;
    }
}
