/*
 * Handles the Cancel button of the download-to-folder dialog; the dialog closes on its own.
 */
package com.solvalor.player.browse;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ItemsActionModeCallback modeCallback;

    CancelClickListener(ItemsActionModeCallback modeCallback) {
        this.modeCallback = modeCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
