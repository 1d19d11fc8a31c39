package com.solvalor.player.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvalor.player.App;

/**
 * Pauses playback when a headset is unplugged. The sticky broadcast delivered on registration only
 * reports the current state, so it is ignored.
 */
public class HeadSetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast() && intent.getIntExtra("state", -1) == 0) {
            App.getInstance().getPlayerManager().pause();
        }
    }
}
