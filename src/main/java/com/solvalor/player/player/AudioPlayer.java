package com.solvalor.player.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.ap;
import com.google.android.exoplayer.f;
import com.google.android.exoplayer.h;
import com.google.android.exoplayer.i;
import com.google.android.exoplayer.m;
import com.google.android.exoplayer.t;

/**
 * Plays one URL at a time and keeps the audio session id reported by its renderer.
 */
public class AudioPlayer{
    private f player;
    Context context;
    int audioSessionId=0;

    public AudioPlayer(Context context){
        this.context=context;
        player= h.a(1, 2000, 2000);
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void addListener(i listener){
        player.a(listener);
    }

    public void playUrl(String url){
        player.a(0L);
        // Stays zero until the new renderer reports its session, so callers never get the previous
        // track's id.
        audioSessionId=0;
        m sampleSource =
                new m(context,
                        Uri.parse(url), null);
        // A new renderer for each URL, which loads the equalizer settings again for the new
        // session.
        EqualizerAudioRenderer renderer=new EqualizerAudioRenderer(this,sampleSource, t.a);
        player.a(new ap[]{renderer});
        player.a(true);
    }

    public f getPlayer() {
        return player;
    }
}
