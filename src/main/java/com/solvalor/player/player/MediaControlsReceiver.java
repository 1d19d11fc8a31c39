/*
 * Turns media button key events into player actions. It works both when they arrive as a broadcast
 * and when the media session forwards them through MediaSessionCallback. A key acts only on its
 * release, and only while the "bluetooth" preference is on.
 */
package com.solvalor.player.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import valreria.funtools.utils.PreferenceUtils;

import com.solvalor.player.App;

public class MediaControlsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        handleMediaButton(context, intent);
    }

    /**
     * Static so the session callback can reuse it without a receiver instance. Intents with any
     * other action are ignored.
     */
    public static void handleMediaButton(final Context context, final Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }

        final KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Read from the default preferences; a missing value means true, so buttons work until the
        // setting is turned off.
        final boolean bluetooth = PreferenceUtils.getDefaultPreferences(App.getInstance()).getBoolean("bluetooth", true);
        // One press sends a down and an up event, so acting only on ACTION_UP runs its action
        // once.
        if (bluetooth && event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    App.getInstance().getPlayerManager().playNext();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    App.getInstance().getPlayerManager().playPrev();
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    App.getInstance().getPlayerManager().resume();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    App.getInstance().getPlayerManager().resume();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    App.getInstance().getPlayerManager().pause();
                    break;
                default:
            }
        }
    }
}
