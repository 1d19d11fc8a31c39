/*
 * Shows an equalizer for the player service's audio session: once the service is bound it builds
 * one seek bar per band, a bass bar and a preset spinner from the device's Equalizer. Each
 * finished drag writes all bars to new Equalizer and BassBoost effects and stores them with
 * EqualizerSettings. Helper listener classes reach the package-visible fields service, bound and
 * initialSelectionSkipped.
 */
package com.solvalor.player.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvalor.player.R;
import com.solvalor.player.player.EqualizerSettings;
import com.solvalor.player.player.IPlayerService;
import com.solvalor.player.player.PlayerService;

import java.util.ArrayList;
import java.util.List;

public class EqualizerActivity extends AppCompatActivity {

    /**
     * Band bars in band order; index i is band i for both applyBandLevels and
     * saveEqualizerSettings.
     */
    private List bandSeekBars;
    /**
     * Null until EqualizerServiceConnection assigns it on connect.
     */
    IPlayerService service;
    /**
     * True from onServiceConnected until onServiceDisconnected; onStop reads it to decide whether
     * to unbind.
     */
    boolean bound;
    private SeekBar bassSeekBar;
    /**
     * Reset in setupEqualizer before each new spinner adapter so GenreSelectedListener ignores the
     * selection that setAdapter fires.
     */
    boolean initialSelectionSkipped = false;
    private ServiceConnection serviceConnection = new EqualizerServiceConnection(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new EqualizerSeekListener(this);
    /**
     * The effects saveEqualizerSettings applies; each save releases the previous pair.
     */
    private Equalizer savedEqualizer;
    private BassBoost savedBassBoost;

    /**
     * Converts dp to pixels by display density, e.g. 100 dp at density 2.0 gives 200 px.
     */
    public static float dpToPixels(Context context, float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Input is millihertz, as getBandFreqRange returns: 60000 gives "60 Hz", and 14000000 gives
     * 14000 Hz, shown as "14.0 kHz".
     */
    private String formatFrequency(int millihertz) {
        int hertz = millihertz / 1000;
        if (hertz < 1000)
            return hertz + " Hz";
        return String.format("%.1f", (hertz / 1000f)) + " kHz";
    }

    /**
     * Reads presets, bands, ranges and current levels from a temporary Equalizer, then releases
     * it.
     */
    private void setupEqualizer() {

        int sessionId = 0;
        try {
            sessionId = service.getAudioSessionId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // A session id of 0 means no session; views and bandSeekBars are left untouched.
        if (sessionId == 0)
            return;

        bandSeekBars = new ArrayList<>();

        LinearLayout lay = (LinearLayout) findViewById(R.id.eq_container);
        // Clearing first keeps a repeated setup, such as a reconnect, from stacking rows.
        lay.removeAllViews();
        bandSeekBars.clear();

        Equalizer equalizer = new Equalizer(0, sessionId);

        short numOfPresets = equalizer.getNumberOfPresets();
        List genres = new ArrayList();
        // Spinner position equals preset index, which GenreSelectedListener passes straight to
        // usePreset.
        for (short presetIndex = 0; presetIndex < numOfPresets; presetIndex++) {
            genres.add(equalizer.getPresetName(presetIndex));
        }
        // Must come before setAdapter so the selection that follows is the skipped one.
        initialSelectionSkipped = false;
        Spinner s = (Spinner) findViewById(R.id.genre_spinner);
        s.setOnItemSelectedListener(new GenreSelectedListener(this));
        s.setAdapter(new GenreSpinnerAdapter(this, genres));

        short numOfbands = equalizer.getNumberOfBands();

        LayoutInflater inflater = LayoutInflater.from(this);
        for (short bandIndex = 0; bandIndex < numOfbands; bandIndex++) {
            int rangeLimits[] = equalizer.getBandFreqRange(bandIndex);

            LinearLayout bandLay = new LinearLayout(this);
            bandLay.setGravity(Gravity.CENTER_VERTICAL);
            bandLay.setOrientation(LinearLayout.HORIZONTAL);

            TextView frequencyText = new TextView(this);
            frequencyText.setWidth((int) (dpToPixels(this, 100)));
            frequencyText.setTextSize(16);
            frequencyText.setText(formatFrequency(rangeLimits[0]));
            bandLay.addView(frequencyText);

            // Inflated with attachToRoot false so the bar gets its own layout params before being
            // added.
            SeekBar seekBar = (SeekBar) inflater.inflate(R.layout.seek_def, bandLay, false);
            bandSeekBars.add(seekBar);
            seekBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bandLay.addView(seekBar);

            lay.addView(bandLay);
        }


        applyBandLevels(equalizer);
        equalizer.release();

        bassSeekBar = (SeekBar) findViewById(R.id.bass_seek_bar);
        // Matches the 0 to 1000 range of BassBoost.setStrength.
        bassSeekBar.setMax(1000);
        bassSeekBar.setOnSeekBarChangeListener(seekBarListener);

        EqualizerSettings settings = EqualizerSettings.load(this);
        if (settings != null)
            bassSeekBar.setProgress(settings.bassBoost);
    }

    /**
     * Offsets each level by the minimum: for a range of -1500 to 1500 millibels the max is 3000
     * and level 0 gives progress 1500. Assumes bandSeekBars holds one bar per band of this
     * equalizer.
     */
    void applyBandLevels(Equalizer equalizer) {
        short levelRanges[] = equalizer.getBandLevelRange();
        for (short bandIndex = 0; bandIndex < bandSeekBars.size(); bandIndex++) {
            SeekBar seekBar = (SeekBar) bandSeekBars.get(bandIndex);
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            seekBar.setMax(levelRanges[1] - levelRanges[0]);
            seekBar.setProgress(equalizer.getBandLevel(bandIndex) - levelRanges[0]);
        }
    }

    final void saveEqualizerSettings() {
        try {
            int sessionId = service.getAudioSessionId();
            if (sessionId != 0) {
                if (savedEqualizer != null)
                    savedEqualizer.release();
                Equalizer equalizer = savedEqualizer = new Equalizer(0, sessionId);
                short numOfbands = equalizer.getNumberOfBands();
                short levelRanges[] = equalizer.getBandLevelRange();
                short levels[] = new short[numOfbands];
                for (short bandIndex = 0; bandIndex < numOfbands; bandIndex++) {
                    SeekBar bandSeek = (SeekBar) bandSeekBars.get(bandIndex);
                    // Reverses applyBandLevels: progress 1500 with minimum -1500 gives level 0.
                    short level = (short) (bandSeek.getProgress() + levelRanges[0]);
                    equalizer.setBandLevel(bandIndex, level);
                    levels[bandIndex] = level;
                }

                equalizer.setEnabled(true);

                if (savedBassBoost != null)
                    savedBassBoost.release();
                BassBoost bassBoost = savedBassBoost = new BassBoost(0, sessionId);
                short bassBoostStrength = (short) bassSeekBar.getProgress();
                bassBoost.setStrength(bassBoostStrength);
                bassBoost.setEnabled(true);

                EqualizerSettings settings = new EqualizerSettings();
                settings.levels = levels;
                settings.bassBoost = bassBoostStrength;
                settings.save(this);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final void refreshEqualizer() {
        setupEqualizer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        ab.setTitle("Equalizer");
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop rebuilds the equalizer each time the screen
        // becomes visible.
        bindService(new Intent(this, PlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Skips unbinding when the service has not connected or has disconnected.
        if (bound)
            unbindService(serviceConnection);
        super.onStop();
    }
}
