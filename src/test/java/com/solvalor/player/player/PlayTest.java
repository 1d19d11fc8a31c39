/*
 * Plays tracks through Main and PlayerService under Robolectric and checks the panel,
 * notification, media buttons and headset handling, then tests PlaylistManager and the status
 * message on their own. startPlaying resets the saved PlayerState and turns covers off before Main
 * starts, taps the first row and waits for playback. The other helpers read the service's current
 * title, read a view's drawable resource, or tap a button in the notification's big view. waitFor
 * advances the main looper by 50 ms on each poll, so the player's timed work runs while the test
 * waits.
 */
package com.solvalor.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvalor.player.Host;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.sourceprovider.SourceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /** Main with its first row, "First Song", tapped and playing; modes off (Paper's store outlives a test). */
    public static ActivityController<Main> startPlaying() {
        // Written before Host.startMain so that the activity and the service load the default
        // state.
        new PlayerState().save();
        // Covers are off, so playing makes no cover request.
        PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putBoolean("coversdisabled", true).commit();
        ActivityController<Main> controller = Host.startMain();
        // main_list is checked for existence before its child count is read.
        Host.waitFor(() -> controller.get().findViewById(R.id.main_list) != null
                && ((RecyclerView) controller.get().findViewById(R.id.main_list)).getChildCount() > 0);
        RecyclerView list = controller.get().findViewById(R.id.main_list);
        list.getChildAt(0).performClick();
        // Playback has started in the service before the controller is handed back.
        Host.waitFor(() -> Host.service(PlayerService.class).isPlaying());
        return controller;
    }

    /** Host.waitFor with the clock running. */
    static void waitFor(BooleanSupplier condition) {
        Host.waitFor(() -> {
            // Each poll moves the main looper's clock forward by 50 ms, so delayed posts get to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    static String playing() {
        // Reads the service's currentItem directly, so call this only after a track has been set.
        return Host.service(PlayerService.class).currentItem.getTitle();
    }

    static int icon(View view) {
        // Icons are compared by the resource id the drawable was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedTrackPlaysWithTheShownTracksAndThePanelControlsIt() throws Exception {
        Main main = startPlaying().get();
        PlayerService service = Host.service(PlayerService.class);
        RecyclerView list = main.findViewById(R.id.main_list);
        SeekBar seek = main.findViewById(R.id.player_seek_bar);
        View play = main.findViewById(R.id.player_play_button_in_panel);
        View next = main.findViewById(R.id.player_next_button);
        // The seek bar's max is the duration in whole seconds, so 180000 ms gives 180; the row's
        // playAnimLay marks the playing track.
        waitFor(() -> seek.getMax() == service.engine.getPlayer().getDuration() / 1000 && seek.getProgress() > 0
                && list.getChildAt(0).findViewById(R.id.playAnimLay).getVisibility() == View.VISIBLE);
        assertEquals("First Song", ((TextView) main.findViewById(R.id.play_audio_title)).getText());
        assertEquals("Alpha", ((TextView) main.findViewById(R.id.play_audio_singer_big)).getText());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.playAnimLay).getVisibility());
        assertEquals(R.drawable.ic_pause_dark, icon(play));

        play.performClick();
        waitFor(() -> !service.isPlaying() && icon(play) == R.drawable.ic_play_dark);
        play.performClick();
        waitFor(() -> service.isPlaying() && icon(play) == R.drawable.ic_pause_dark);

        // Rows are sorted by title; a second tap within 400 ms is dropped.
        next.performClick();
        next.performClick();
        // Only one service start is recorded, which shows the second tap started nothing.
        assertEquals(1, shadowOf(Host.app()).getAllStartedServices().size());
        waitFor(() -> "Fourth Song".equals(playing()));
        // Sleeping 450 ms, past the 400 ms window, lets the previous tap through.
        Thread.sleep(450);
        main.findViewById(R.id.player_previous_button).performClick();
        waitFor(() -> "First Song".equals(playing()));

        // Progress is in seconds, so 90 asks for 90000 ms; the seek is applied only when tracking
        // stops, hence the direct call to onStopTrackingTouch.
        seek.setProgress(90);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        waitFor(() -> service.engine.getPlayer().getCurrentPosition() >= 90000);

        // The end of the track moves on to the next row; repeat one (saved with shuffle) replays it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(service.engine.getPlayer().getDuration()));
        // Advancing the clock by the whole duration runs First Song to its end.
        waitFor(() -> "Fourth Song".equals(playing()) && service.isPlaying());
        View repeat = main.findViewById(R.id.player_repeat_btn);
        View shuffle = main.findViewById(R.id.player_shuffle_btn);
        // Repeat is tapped twice and shuffle once; the icons and the saved state below show repeat
        // one and shuffle enabled.
        repeat.performClick();
        repeat.performClick();
        shuffle.performClick();
        waitFor(() -> icon(repeat) == R.drawable.ic_ic_repeat_one_song && icon(shuffle) == R.drawable.ic_ic_shuffle_dark_selected);
        // loadState reads the stored state, so this checks that the modes were persisted and not
        // just drawn.
        assertEquals(Arrays.asList(RepeatMode.ONE, ShuffleMode.ENABLED),
                Arrays.asList(PlayerState.loadState().repeatMode, PlayerState.loadState().shuffleMode));
        // The clock runs past the remaining time plus 500 ms; with repeat one the same track
        // restarts, so its position is back under one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(service.engine.getPlayer().getDuration() - service.engine.getPlayer().getCurrentPosition() + 500));
        assertEquals("Fourth Song", playing());
        assertTrue(service.isPlaying() && service.engine.getPlayer().getCurrentPosition() < 1000);
    }

    static void tapNotification(PlayerService service, int button) {
        // A parent FrameLayout is given as the container for the inflated remote view, so the
        // button can be found and clicked.
        FrameLayout parent = new FrameLayout(service);
        shadowOf(service).getLastForegroundNotification().bigContentView.apply(service, parent).findViewById(button).performClick();
    }

    /** Main's own connection to the player service is bound. */
    static boolean boundToMain() {
        // The connection is matched by its simple class name.
        return shadowOf(Host.app()).getBoundServiceConnections().stream()
                .anyMatch(c -> c.getClass().getSimpleName().equals("MainServiceConnection"));
    }

    static Intent mediaKey(int code) {
        // Only the ACTION_UP key event is sent.
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void notificationMediaButtonsAndHeadsetControlPlayback() throws Exception {
        ActivityController<Main> main = startPlaying();
        PlayerService service = Host.service(PlayerService.class);
        // No foreground notification exists while Main is in front.
        assertNull(shadowOf(service).getLastForegroundNotification());
        main.pause().stop();
        waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);
        tapNotification(service, R.id.widget_play_button);
        waitFor(() -> !service.isPlaying());
        tapNotification(service, R.id.widget_play_button);
        waitFor(service::isPlaying);
        tapNotification(service, R.id.widget_next_button);
        waitFor(() -> "Fourth Song".equals(playing()));
        tapNotification(service, R.id.widget_previous_button);
        waitFor(() -> "First Song".equals(playing()));

        // Media buttons: the receiver, then the media session as the system calls it.
        Host.app().sendBroadcast(mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT));
        // The broadcast, through the receiver, moved playback from First Song to Fourth Song.
        waitFor(() -> "Fourth Song".equals(playing()));
        // mCbStub is MediaSession's private callback; invoking onMediaButtonFromController on it
        // delivers the key the way the system would, with package "bt" and zero ids.
        Field stub = MediaSession.class.getDeclaredField("mCbStub");
        stub.setAccessible(true);
        Object callback = stub.get(service.mSession.getMediaSession());
        callback.getClass().getMethod("onMediaButtonFromController", String.class, int.class, int.class, Intent.class)
                .invoke(callback, "bt", 0, 0, mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT));
        waitFor(() -> "Second Song".equals(playing()));
        // With the bluetooth preference off, a further media key starts no service.
        PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putBoolean("bluetooth", false).commit();
        Host.app().sendBroadcast(mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(Host.app()).getAllStartedServices().isEmpty());

        // Restarting Main takes the service out of the foreground and binds Main again; stopping
        // Main returns the service to the foreground.
        main.restart();
        waitFor(() -> shadowOf(service).isForegroundStopped() && boundToMain());
        main.stop();
        waitFor(() -> !shadowOf(service).isForegroundStopped());

        // A headset unplug, state 0, pauses playback.
        Host.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        waitFor(() -> !service.isPlaying());
        // The clear button both leaves the foreground and stops the service itself.
        tapNotification(service, R.id.clearnotif);
        waitFor(() -> shadowOf(service).isForegroundStopped() && shadowOf(service).isStoppedBySelf());
    }

    static SourceItem track(String path) {
        // The path doubles as the title, so tracks are told apart by name when an assertion fails.
        return SourceItem.Builder.playItem().path(path).title(path).build();
    }

    @Test
    public void playlistMovesAsTheRepeatAndShuffleModesSay() {
        SourceItem a = track("a"), b = track("b"), c = track("c");
        PlayerState state = new PlayerState();
        PlaylistManager playlist = new PlaylistManager(state);
        // Before any playlist is set, there is no next track.
        assertNull(playlist.getNext(a, state));
        playlist.setPlaylist(new ArrayList<>(Arrays.asList(a, b, c)));
        assertEquals(b, playlist.getNext(a, state));
        // With no repeat, both ends of the list give null, and so does an item that is not in the
        // list.
        assertNull(playlist.getNext(c, state));
        assertEquals(b, playlist.getPrevious(c, state));
        assertNull(playlist.getPrevious(a, state));
        assertNull(playlist.getNext(track("x"), state));
        // Repeat all wraps around: after c comes a, and before a comes c.
        state.repeatMode = RepeatMode.CIRCLE;
        assertEquals(a, playlist.getNext(c, state));
        assertEquals(c, playlist.getPrevious(a, state));
        // Repeat one returns the same item in both directions.
        state.repeatMode = RepeatMode.ONE;
        assertEquals(b, playlist.getNext(b, state));
        assertEquals(b, playlist.getPrevious(b, state));

        // Shuffled with repeat all: each track once, round to the start; off again: the list's order.
        state.repeatMode = RepeatMode.CIRCLE;
        playlist.setShuffleMode(ShuffleMode.ENABLED);
        Set<SourceItem> seen = new HashSet<>();
        SourceItem item = a;
        // Three steps starting from a visit three items; the set shows they are distinct, and
        // after the third step item is a again.
        for (int i = 0; i < 3; i++, item = playlist.getNext(item, state)) {
            seen.add(item);
        }
        assertEquals(Arrays.asList(a, 3), Arrays.asList(item, seen.size()));
        // Turning shuffle off restores list order, so b is followed by c.
        playlist.setShuffleMode(ShuffleMode.DISABLED);
        assertEquals(c, playlist.getNext(b, state));
    }

    @Test
    public void statusCrossesTheBinderWhole() throws Exception {
        // A one-element array lets the anonymous listener hand back the status it receives.
        PlayerStatusWrapper[] got = new PlayerStatusWrapper[1];
        PlayerCallbackStub listener = new PlayerCallbackStub() {
            @Override
            public void onStatusChanged(PlayerStatusWrapper status) {
                got[0] = status;
            }
        };
        PlayerState state = new PlayerState();
        state.repeatMode = RepeatMode.ONE;
        // The builder takes a supplier of the callback proxy, and send delivers the status through
        // PlayerCallbackProxy to the stub, so the assertion sees what the receiving side gets.
        PlayerStatusBuilder.create(() -> new PlayerCallbackProxy(listener)).setTitle("T").setArtist("A").setPath("/p")
                .setPosition(5000).setDuration(9000).setBufferedPercentage(40).setPlaying(true).setPlayerState(state).send();
        PlayerStatusWrapper s = got[0];
        // The flags word is compared as the literal 0x223f, alongside each field that was set.
        assertEquals(Arrays.asList(0x223f, "T", "A", "/p", 5000L, 9000L, 40, true, RepeatMode.ONE),
                Arrays.asList(s.flags, s.title, s.artist, s.path, s.position, s.duration, s.bufferedPercentage, s.playWhenReady, s.state.repeatMode));
    }
}
