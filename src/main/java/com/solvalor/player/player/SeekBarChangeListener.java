/*
 * Seek bar listener for PlayerControls. While the thumb is dragged, the controls' visible flag is
 * false. On release the flag is set back, and the progress value is multiplied by 1000 and passed
 * to the player manager's seek: 95 becomes 95000.
 */
package com.solvalor.player.player;

import android.widget.SeekBar;

import com.solvalor.player.App;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControls controls;

    SeekBarChangeListener(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controls.visible = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controls.visible = true;
        App.getInstance().getPlayerManager().seek(seekBar.getProgress() * 1000);
    }
}
