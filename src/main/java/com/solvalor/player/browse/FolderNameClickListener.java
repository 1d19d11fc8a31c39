/*
 * Handles the Ok button of the download-to-folder dialog by starting a download of the selected
 * rows into the typed folder.
 */
package com.solvalor.player.browse;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

class FolderNameClickListener implements DialogInterface.OnClickListener {
    final ItemsActionModeCallback modeCallback;
    final EditText input;
    final List selected;

    FolderNameClickListener(ItemsActionModeCallback modeCallback, EditText input, List selected) {
        this.modeCallback = modeCallback;
        this.input = input;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, and ItemsFragment.downloadItems sanitizes it and falls
        // back to the default location when it is empty.
        String folderName = input.getText().toString();
        modeCallback.fragment.downloadItems(selected, folderName);
    }
}
