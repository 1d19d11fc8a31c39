/*
 * Wraps an ExoPlayer that plays one URL at a time through a single EqualizerAudioRenderer, built
 * anew on each playUrl call; that renderer writes the audio session id back into this object.
 */
package com.solvalor.player.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.TrackRenderer;

public class AudioPlayer{
    private ExoPlayer player;
    Context context;
    int audioSessionId=0;

    public AudioPlayer(Context context){
        this.context=context;
        // Renderer count 1 matches the one-element array passed to prepare; the two 2000 values
        // are the minimum buffer and rebuffer times in milliseconds.
        player= ExoPlayer.Factory.newInstance(1, 2000, 2000);
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void addListener(ExoPlayer.Listener listener){
        player.addListener(listener);
    }

    public void playUrl(String url){
        player.seekTo(0L);
        // Cleared so getAudioSessionId reports 0 until the new renderer reports its session.
        audioSessionId=0;
        FrameworkSampleSource sampleSource =
                new FrameworkSampleSource(context,
                        Uri.parse(url), null);
        EqualizerAudioRenderer renderer=new EqualizerAudioRenderer(this,sampleSource, MediaCodecSelector.DEFAULT);
        player.prepare(new TrackRenderer[]{renderer});
        player.setPlayWhenReady(true);
    }

    public ExoPlayer getPlayer() {
        return player;
    }
}
