/*
 * Tests the equalizer screen against two shadowed audio effects. PresetEqualizer reports a fixed
 * set of bands, a level range and two presets, and both shadows record each level they are given
 * in the static applied map. The test checks the empty screen with nothing playing, then the band
 * layout, a preset change and manual changes saved to EqualizerSettings. Finally it checks that
 * the next track's new session receives the saved values.
 */
package com.solvalor.player.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvalor.player.Host;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.player.EqualizerSettings;
import com.solvalor.player.player.PlayTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

/**
 * These shadows replace Robolectric's own Equalizer and BassBoost shadows for every test in the
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EqualizerTest.PresetEqualizer.class, EqualizerTest.RecordingBassBoost.class})
public class EqualizerTest {
    /** Band levels and bass boost strength as last set on any effect. */
    static final Map<String, Short> applied = new HashMap<>();

    // The first two bytes, read in native byte order, which is the order the parameter values are
    // written in.
    static short shortOf(byte[] value) {
        return ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
    }

    @Implements(BassBoost.class)
    public static class RecordingBassBoost extends ShadowAudioEffect {
        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            // The value's short is the bass boost strength; it is recorded, then stored as usual.
            applied.put("bass", shortOf(value));
            return super.native_setParameter(psize, param, vsize, value);
        }
    }

    /**
     * 5 bands of 60 Hz, 120 Hz..., levels -1500..1500 from 0, two presets: preset p sets every band
     * to 100 * (p + 1).
     */
    @Implements(Equalizer.class)
    public static class PresetEqualizer extends ShadowEqualizer {
        /**
         * Native byte order, so the values read back from these buffers match the values written
         * here.
         */
        private static ByteBuffer bytes(int size) {
            return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            param.order(ByteOrder.nativeOrder());
            // The first int is the parameter id; for per-band and per-preset queries the int at
            // offset 4 is the index.
            switch (param.getInt(0)) {
                case Equalizer.PARAM_LEVEL_RANGE:
                    // A range of -1500 to 1500, a span of 3000.
                    return Optional.of(bytes(4).putShort((short) -1500).putShort((short) 1500).rewind());
                case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                    return Optional.of(bytes(2).putShort((short) 2).rewind());
                case Equalizer.PARAM_BAND_LEVEL:
                    // Two zero bytes: every band's default level is 0.
                    return Optional.of(bytes(2));
                case Equalizer.PARAM_GET_PRESET_NAME:
                    // Names "Preset 0" and "Preset 1".
                    return Optional.of(ByteBuffer.wrap(("Preset " + param.getInt(4)).getBytes()));
                case Equalizer.PARAM_BAND_FREQ_RANGE:
                    // Only the first int is set, 60000 shifted left by the band index: band 1
                    // gives 120000, which the screen shows as 120 Hz.
                    return Optional.of(bytes(8).putInt(60000 << param.getInt(4)).rewind());
                default:
                    // Any other parameter gets ShadowEqualizer's default.
                    return super.getDefaultParameter(param);
            }
        }

        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            ByteBuffer p = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
            // Choosing preset p sets all five bands to 100 * p + 100; preset 1 gives 200. The
            // levels are written through super directly, so they never pass the band branch below
            // and are not recorded in applied.
            if (p.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
                for (int band = 0; band < 5; band++) {
                    // An 8-byte parameter of the id followed by the band index, with a 2-byte
                    // level.
                    super.native_setParameter(8, bytes(8).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array(), 2,
                            bytes(2).putShort((short) (100 * shortOf(value) + 100)).array());
                }
            } else if (p.getInt(0) == Equalizer.PARAM_BAND_LEVEL) {
                // Records the level under the band index taken from offset 4.
                applied.put("band" + p.getInt(4), shortOf(value));
            }
            // Every call still reaches the shadow, so the stored values can be read back.
            return super.native_setParameter(psize, param, vsize, value);
        }
    }

    // setProgress does not call onStopTrackingTouch, so this calls it directly, as lifting a
    // finger off the bar would.
    private static void release(SeekBar bar) {
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void equalizerShowsTheSessionBandsAndTheNextTrackGetsTheSavedLevels() throws Exception {
        // Nothing playing: no session, an empty screen.
        Host.installServices();
        // No track is playing, so the screen has no audio session to show.
        EqualizerActivity idle = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayout) idle.findViewById(R.id.eq_container)).getChildCount());

        Main main = PlayTest.startPlaying().get();
        main.findViewById(R.id.player_eq).performClick();
        // The screen is built from the intent the button click started, so it gets whatever the
        // click put into it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        EqualizerActivity screen = Robolectric.buildActivity(EqualizerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout bands = screen.findViewById(R.id.eq_container);
        assertEquals(5, bands.getChildCount());
        LinearLayout band1 = (LinearLayout) bands.getChildAt(1);
        assertEquals("120 Hz", ((TextView) band1.getChildAt(0)).getText());
        SeekBar bar1 = (SeekBar) band1.getChildAt(1);
        assertEquals(3000, bar1.getMax());
        assertEquals(1500, bar1.getProgress()); // the spinner's first callback (preset 0) is skipped

        Spinner presets = screen.findViewById(R.id.genre_spinner);
        assertEquals(2, presets.getCount());
        presets.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Preset 1's level of 200 plus the 1500 offset gives 1700.
        assertEquals(1700, bar1.getProgress());

        // Progress 2000 is level 500 for band 1; the other bands keep preset 1's 200.
        bar1.setProgress(2000);
        release(bar1);
        SeekBar bass = screen.findViewById(R.id.bass_seek_bar);
        bass.setProgress(700);
        release(bass);
        EqualizerSettings saved = EqualizerSettings.load(screen);
        assertArrayEquals(new short[]{200, 500, 200, 200, 200}, saved.levels);
        assertEquals(700, saved.bassBoost);

        // The next track's renderer applies the saved settings to its new session.
        applied.clear();
        // Skipping to the next track opens a new session, whose effects receive the saved levels.
        main.findViewById(R.id.player_next_button).performClick();
        // The loop runs until a bass strength has been recorded, because the new session's effects
        // are set up asynchronously.
        Host.waitFor(() -> applied.containsKey("bass"));
        // A TreeMap sorts the keys, so the string does not depend on the HashMap's order.
        assertEquals("{band0=200, band1=500, band2=200, band3=200, band4=200, bass=700}", new TreeMap<>(applied).toString());
    }
}
