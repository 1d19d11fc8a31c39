/*
 * Click listener for the next-track button; each click is forwarded to the controls' nextThrottled
 * method.
 */
package com.solvalor.player.player;

import android.view.View;

/**
 * Обработчик нажатия кнопки следующего трека.
 */
class NextClickListener implements View.OnClickListener {
    final PlayerControls controls;

    NextClickListener(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        controls.nextThrottled();
    }
}
