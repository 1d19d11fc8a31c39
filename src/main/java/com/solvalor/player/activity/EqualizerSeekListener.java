/*
 * Saves the equalizer through saveEqualizerSettings when a finger lifts from a band or bass bar;
 * changes during the drag are ignored, so effects update once per gesture.
 */
package com.solvalor.player.activity;

import android.widget.SeekBar;

class EqualizerSeekListener implements SeekBar.OnSeekBarChangeListener {

    final EqualizerActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.saveEqualizerSettings();
    }

    EqualizerSeekListener(EqualizerActivity activity) {
        super();
        this.activity = activity;
    }
}
