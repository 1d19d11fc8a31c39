/*
 * Applies one player status update to the controls on the main thread. Each bit flag in the
 * wrapper decides which fields are copied into the views. Nothing runs once the controls are
 * released, because their views are null by then.
 */
package com.solvalor.player.player;

import android.view.View;

import com.solvalor.player.R;

import valreria.funtools.utils.MediaUtils;

class StatusUpdateRunnable implements Runnable {
    final PlayerControls owner;

    final PlayerStatusWrapper status;

    StatusUpdateRunnable(PlayerControls playerControls, PlayerStatusWrapper status) {
        this.owner = playerControls;
        this.status = status;
    }

    @Override
    public void run() {
        if (!owner.released) {
            // refresh sliding panel
            if (owner.slidingLayout.getPanelHeight() < 1) {
                owner.slidingLayout.setPanelHeight(owner.activity.getResources().getDimensionPixelSize(R.dimen.slidingPanelHeight));
            }
            if (owner.dragView.getVisibility() != View.VISIBLE) {
                owner.dragView.setVisibility(View.VISIBLE);
            }

            if (status.hasFlag(1)) {
                owner.setSinger(status.artist);
            }
            if (status.hasFlag(2)) {
                owner.setTitle(status.title);
            }
            if (status.hasFlag(32)) {
                owner.updatePlayState(status.playWhenReady);
            }

            // The duration is set before the position and the buffer. This keeps progress from
            // being clamped against an old maximum and lets the buffer use the new one. A duration
            // of 215000 gives a maximum of 215.
            if (status.hasFlag(16)) {
                owner.seekBar.setMax((int) (status.duration / 1000));
                owner.timeTotal.setText(MediaUtils.formatDuration(status.duration / 1000));
            }
            if (status.hasFlag(4)) {
                owner.seekBar.setProgress((int) (status.position / 1000));
                owner.timeLast.setText(MediaUtils.formatDuration(status.position / 1000));
            }
            // The buffered percentage scales the maximum: with a maximum of 215 and a buffer of
            // 40, the secondary progress is 86.
            if (status.hasFlag(8)) {
                owner.seekBar.setSecondaryProgress((int) (owner.seekBar.getMax() / 100f * status.bufferedPercentage));
            }

            if (status.hasFlag(1024)) {
                owner.setCoverUrl(status.coverUrl);
            }
            if (status.hasFlag(4096)) {
                owner.showBitrate(status.bitrate);
            }

            if (status.hasFlag(8192)) {
                owner.updateModeButtons(status.state);
            }

        }
    }
}
