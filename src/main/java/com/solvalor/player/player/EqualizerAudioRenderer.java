/*
 * Extends the ExoPlayer audio track renderer. Once the audio session id is known, it publishes the
 * id on the owning AudioPlayer and attaches an Equalizer and a BassBoost set from
 * EqualizerSettings. onDisabled detaches them and resets the id to 0.
 */
package com.solvalor.player.player;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.util.Log;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.SampleSource;

/**
 *  Audio renderer that applies the saved equalizer and bass boost settings to its audio session.
 */
class EqualizerAudioRenderer extends MediaCodecAudioTrackRenderer {
    private Equalizer equalizer;
    private BassBoost bassBoost;
    final AudioPlayer player;

    EqualizerAudioRenderer(AudioPlayer player, SampleSource sampleSource, MediaCodecSelector mediaCodecSelector) {
        super(sampleSource, mediaCodecSelector);
        this.player=player;
    }

    /**
     * The null checks mean a call with no effects attached, or a second call, does nothing more.
     */
    private void releaseEffects(){
        if (this.equalizer!=null){
            this.equalizer.release();
            equalizer=null;
        }
        if (this.bassBoost!=null){
            this.bassBoost.release();
            this.bassBoost=null;
        }
    }



    @Override
    protected void onAudioSessionId(int audioSessionId){
        super.onAudioSessionId(audioSessionId);
        this.player.audioSessionId=audioSessionId;
        // If settings cannot be loaded, no effects are created and only a verbose log line is
        // written, but the session id has already been published.
        EqualizerSettings settings = EqualizerSettings.load(player.context);
        if (settings!=null){
            try {
                this.equalizer=new Equalizer(0,audioSessionId);
                this.equalizer.setEnabled(true);
                short bands = equalizer.getNumberOfBands();
                short[] gainSteps = settings.levels;
                // Band i gets settings.levels[i], and the loop runs over the device's band count:
                // 5 bands read levels[0] through levels[4].
                for (short i = 0; i < bands; i++) {
                    equalizer.setBandLevel(i, gainSteps[i]);
                }
                this.bassBoost=new BassBoost(0,audioSessionId);
                this.bassBoost.setEnabled(true);
                this.bassBoost.setStrength(settings.bassBoost);
            }catch(Exception e){
                e.printStackTrace();
            }
        } else {
            Log.v("MyPlayer","error: saver not loaded");
        }
    }

    @Override
    protected void onDisabled() {
        // Effects are released and the id zeroed before the parent's onDisabled() runs.
        releaseEffects();
        this.player.audioSessionId=0;
        super.onDisabled();
    }
}
