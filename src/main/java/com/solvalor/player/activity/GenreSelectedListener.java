/*
 * Applies the preset chosen in the spinner to the player's audio session and moves the activity's
 * band bars to that preset's levels.
 */
package com.solvalor.player.activity;

import android.media.audiofx.Equalizer;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

class GenreSelectedListener implements AdapterView.OnItemSelectedListener {

    final EqualizerActivity activity;

    GenreSelectedListener(EqualizerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int itemIndex, long l) {

        // Setting the adapter triggers one selection callback; that one is skipped.
        if (!activity.initialSelectionSkipped) {
            activity.initialSelectionSkipped = true;
            return;
        }

        try {
            int sessionId = activity.service.getAudioSessionId();

            // With no session (id 0) the selection does nothing.
            if (sessionId != 0) {
                Equalizer equalizer = new Equalizer(0, sessionId);
                // Spinner position is the preset index, matching the order setupEqualizer listed
                // the names in.
                equalizer.usePreset((short) itemIndex);
                equalizer.setEnabled(true);
                // Only the bars change here; levels are persisted when the user next finishes
                // dragging a bar.
                activity.applyBandLevels(equalizer);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
