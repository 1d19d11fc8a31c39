/*
 * Dialog button listener that only dismisses the dialog; the stored activity is not used.
 */
package com.solvalor.player;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final Main activity;

    DismissDialogListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
