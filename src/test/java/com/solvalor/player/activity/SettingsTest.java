/*
 * Opens the settings screen from Main's settings button and checks what each preference does: the
 * rate, feedback and equalizer entries start intents, the rescan entry runs the media scanner, and
 * the switches write shared preferences. A Robolectric shadow replaces
 * MediaScannerConnection.scanFile. It calls the listener on a new thread and records the last
 * scanned path. open clicks the button, runs the main looper for 500 ms so the fragment
 * transaction commits, then finds the fragment by its tag "prefs". Opening the screen a second
 * time must not add another back-stack entry.
 */
package com.solvalor.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.solvalor.player.Host;
import com.solvalor.player.Main;
import com.solvalor.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import valreria.funtools.utils.PreferenceUtils;

/** The settings screen opened from the drawer, each entry clicked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.Scanner.class)
public class SettingsTest {

    /** The system's media scanner: scans on its own thread and reports each path there. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * volatile because the scanner thread writes it and the test thread reads it after
         * waiting.
         */
        static volatile String scanned;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener listener) {
            // The listener runs off the main thread, so the "Scan finished" toast is awaited
            // rather than checked at once.
            new Thread(() -> {
                for (String path : paths) {
                    scanned = path;
                    listener.onScanCompleted(path, null);
                }
            }).start();
        }
    }

    private static SettingsFragment open(Main main) {
        main.findViewById(R.id.main_settings_btn).performClick();
        // Idling for 500 ms runs the queued transaction and any delayed posts in that window
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("prefs");
    }

    @Test
    public void settingsEntriesDoTheirWork() {
        Main main = Host.startMain().get();
        SettingsFragment settings = open(main);
        Host.waitFor(() -> settings.getListView() != null);

        settings.findPreference(main.getString(R.string.prefkey_rateapp)).performClick();
        // Started from the application context, so the intent is taken from the application's
        // shadow and not the activity's.
        Intent rate = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.solvalor.player", rate.getDataString());

        settings.findPreference(main.getString(R.string.prefkey_sendfeedback)).performClick();
        Intent mail = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        settings.findPreference("equalizer").performClick();
        assertEquals(EqualizerActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());

        settings.findPreference("rescanmedia").performClick();
        // The start toast is shown at once on click; the finish toast follows the listener on the
        // scanner thread.
        assertEquals("Scan started", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> "Scan finished".equals(ShadowToast.getTextOfLatestToast()));
        // The scan covers the whole external storage root.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), Scanner.scanned);

        // The switches show the player's defaults and write the file the player reads.
        SwitchPreferenceCompat bluetooth = (SwitchPreferenceCompat) settings.findPreference("bluetooth");
        SwitchPreferenceCompat covers = (SwitchPreferenceCompat) settings.findPreference("coversdisabled");
        assertTrue(bluetooth.isChecked());
        assertFalse(covers.isChecked());
        bluetooth.performClick();
        covers.performClick();
        // Each fallback is the opposite of the value expected, so a key that was never written
        // fails the check: bluetooth reads false only if false was stored.
        assertFalse(PreferenceUtils.getDefaultPreferences(main).getBoolean("bluetooth", true));
        assertTrue(PreferenceUtils.getDefaultPreferences(main).getBoolean("coversdisabled", false));

        // Opened again, no second entry.
        FragmentManager fragments = main.getSupportFragmentManager();
        // The count is taken before reopening so it can be compared afterwards.
        int entries = fragments.getBackStackEntryCount();
        open(main);
        assertEquals(entries, fragments.getBackStackEntryCount());
        // The top entry (index entries - 1) is still the settings entry named "prefs".
        assertEquals("prefs", fragments.getBackStackEntryAt(entries - 1).getName());
    }
}
