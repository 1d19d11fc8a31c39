/*
 * Drives Main under Robolectric against a local CoverServer and checks which bitmap each cover
 * view ends up drawing. setUp starts the server and points the lastfm.url system property at it
 * before any activity starts, so cover lookups reach the stub. tearDown clears the property before
 * stopping the server. Both tests read views through shown, which reduces a drawable to its bitmap
 * width, and count saved files through covers, which lists the PNG files in the covers directory.
 */
package com.solvalor.player.covers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalor.player.App;
import com.solvalor.player.Host;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.common.StoragePaths;
import com.solvalor.player.player.PlayerService;
import com.solvalor.player.sourceprovider.SourceItem;
import com.solvalor.player.stubs.CoverServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import valreria.funtools.utils.PreferenceUtils;

/** The playing track's cover from the cover service, in the panel and the notification. */
@RunWith(RobolectricTestRunner.class)
public class CoversTest {
    /**
     * JUnit makes a fresh CoversTest for each test, so each test gets its own server that is
     * started and stopped around it.
     */
    private final CoverServer server = new CoverServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // LastFmTest sets the same property to redirect LastFmInfoClient, so here the covers come
        // from the stub and not the network.
        System.setProperty("lastfm.url", server.url());
    }

    @After
    public void tearDown() {
        // Cleared first so a later test in the same JVM does not inherit a URL that points at a
        // stopped server.
        System.clearProperty("lastfm.url");
        server.stop();
    }

    private static String[] covers() {
        // Only names ending in .png are counted, so other files in the directory do not affect the
        // assertions.
        return new File(StoragePaths.getCoversDir()).list((dir, name) -> name.endsWith(".png"));
    }

    /** The width of the bitmap a view shows, through the panel's fades; the placeholder's is 64. */
    private static int shown(ImageView view) {
        // At most one TransitionDrawable is unwrapped, taking layer 1 (the layer faded to), then
        // at most one ScaleDrawable; anything left that is not a BitmapDrawable gives 0.
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        if (d instanceof ScaleDrawable) {
            d = ((ScaleDrawable) d).getDrawable();
        }
        // For example, a TransitionDrawable whose second layer is a 512-px bitmap gives 512, and a
        // plain colour drawable gives 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    @Test
    public void tappedTrackShowsItsCoverInPanelAndNotification() {
        // The controller is kept so the activity can be paused and stopped later in the test.
        ActivityController<Main> controller = Host.startMain();
        Main main = controller.get();
        RecyclerView list = main.findViewById(R.id.main_list);
        // The list fills asynchronously, and getChildAt(0) on an empty list would return null.
        Host.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();

        ImageView cover = main.findViewById(R.id.play_audio_cover_normal);
        ImageView small = main.findViewById(R.id.play_audio_cover_small);
        // The expected blurred width of 307 is 512 × 0.6 = 307.2, truncated to an int.
        ImageView blurred = main.findViewById(R.id.blurred_cover);
        // The service's largest image (512 px); the background is blurred from it at 60 %.
        Host.waitFor(() -> shown(cover) == 512 && shown(small) == 512 && shown(blurred) == 307);
        // Three views show the cover, but it is saved as exactly one file.
        assertEquals(1, covers().length);

        // Main stopped: the notification shows the saved cover.
        controller.pause().stop();
        // The notification is looked up only after Main is stopped, because the service posts it
        // then.
        PlayerService service = Host.service(PlayerService.class);
        Host.waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);
        // The big content view is inflated against the application context with no parent, so its
        // cover view can be measured with shown.
        ImageView notified = shadowOf(service).getLastForegroundNotification().bigContentView
                .apply(Host.app(), null).findViewById(R.id.widget_cover_img);
        assertEquals(512, shown(notified));
    }

    @Test
    public void disabledCoversAndUnknownTracksKeepThePlaceholder() {
        // Covers are disabled before the first play and re-enabled before the second, so the
        // stored preference at play time decides for each track.
        Main main = Host.startMain().get();
        TextView title = main.findViewById(R.id.play_audio_title);
        ImageView small = main.findViewById(R.id.play_audio_cover_small);
        // commit writes synchronously, so the value is in place before play is called.
        PreferenceUtils.getDefaultPreferences(Host.app()).edit().putBoolean("coversdisabled", true).commit();
        play("First Song", "Alpha");
        // Waiting on the title confirms the first track was taken up while covers were still off.
        Host.waitFor(() -> "First Song".equals(title.getText().toString()));
        PreferenceUtils.getDefaultPreferences(Host.app()).edit().putBoolean("coversdisabled", false).commit();
        // With covers on and a known artist, the small view gets the 512-px image.
        play("Third Song", "Beta");
        Host.waitFor(() -> shown(small) == 512);
        // The title check ties the 64-px placeholder to this track.
        play("Lost Song", "<unknown>");
        Host.waitFor(() -> "Lost Song".equals(title.getText().toString()) && shown(small) == 64);
        // Only the cover of the known track played with covers enabled was saved.
        assertEquals(1, covers().length);
    }

    /**
     * This plays through the app's player manager directly, without the list; the path comes from
     * the title, so "First Song" becomes /sdcard/First Song.mp3.
     */
    private static void play(String title, String artist) {
        App.getInstance().getPlayerManager().play(SourceItem.Builder.playItem()
                .path("/sdcard/" + title + ".mp3").title(title).artist(artist).build());
    }
}
