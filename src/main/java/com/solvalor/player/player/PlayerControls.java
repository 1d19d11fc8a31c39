/*
 * Binds the player screen's views and keeps them in step with playback. Status updates, posted to
 * the main handler, set the text, seek bar, play buttons and mode icons, and clicks go to the
 * application's player manager. Cover art moves from setCoverUrl, through an 800 ms timer delay
 * for the "empty" marker, to loadCover, then the image loader, then CoverFadeRunnable fades, with
 * blurring on one background thread. The helper classes share the handler, executor and timer
 * through package-private fields. release ends the instance's life: it shuts the workers down,
 * marks it released and nulls its views.
 */
package com.solvalor.player.player;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvalor.player.App;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import valreria.funtools.image.callback.ImageLoadListener;
import valreria.funtools.image.loader.ImageLoader;

public class PlayerControls extends PlayerStatusListener {
    private ImageView playButton;
    private TextView titleSmall;
    private TextView singerSmall;
    private TextView titleBig;
    private TextView singerBig;
    ImageView blurredCover;
    ImageView coverNormal;
    TextView timeLast;
    TextView timeTotal;
    SeekBar seekBar;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView shuffleButton;
    private ImageView repeatButton;
    SlidingUpPanelLayout slidingLayout;
    private ImageView playButtonInPanel;
    Main activity;
    private ImageView eqButton;
    private volatile Bitmap coverBitmap;
    private ImageView coverSmall;
    /**
     * Holds the cover that loadCover last accepted. It starts empty, so the first non-empty URL
     * always loads, and a repeat of the same URL is skipped.
     */
    private String coverUrl = "";
    View dragView;
    private View topButtonsPanel;
    private View playerButtons;
    private ImageLoader imageLoader;
    private View.OnClickListener shuffleListener = new ShuffleClickListener(this);
    private View.OnClickListener repeatListener = new RepeatClickListener(this);
    /**
     * clearViews sets this flag, and status updates already queued on the main thread check it and
     * skip all work once it is true.
     */
    volatile boolean released = false;
    /**
     * Next and previous share this timestamp, so a click on either one blocks both for
     * clickIntervalMs.
     */
    private long lastClickTime = 0;
    private int clickIntervalMs = 400;
    volatile boolean visible = true;
    /**
     * Holds the last applied play state as 0 or 1. The starting value of -1 matches neither, so
     * the first updatePlayState call always sets icons and listeners.
     */
    private int playState = -1;
    private ExecutorService coverExecutor = Executors.newFixedThreadPool(1);
    /**
     * The latest URL passed to setCoverUrl. CoverUrlCheckRunnable compares against it to drop a
     * stale delayed load.
     */
    String lastCoverUrl = "";
    ExecutorService blurExecutor = Executors.newFixedThreadPool(1);
    private Timer coverTimer = new Timer();
    /**
     * Bound to the activity's main looper, so status updates, timer checks and delayed fades
     * posted here run on the UI thread.
     */
    Handler mainHandler;

    /**
     * Views are looked up and listeners set here, so the root view must already contain the player
     * layout.
     */
    public PlayerControls(Main activity, View rootView, ImageLoader imageLoader) {
        this.activity = activity;
        mainHandler = new Handler(activity.getMainLooper());
        this.imageLoader = imageLoader;
        bindViews(rootView);
    }

    private int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    void showBitrate(int value) {
        if (value > 0) {
            Log.v("PlayerControls", "bitrate: " + value);
        }
    }

    /**
     * Finds each control by id and sets its listeners. The play buttons get no listener here; they
     * get one from the first status that carries a play state.
     */
    private void bindViews(View rootView) {
        // Bind views
        slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        dragView = rootView.findViewById(R.id.dragView);

        topButtonsPanel = rootView.findViewById(R.id.topbuttons_panel);
        playerButtons = rootView.findViewById(R.id.player_knopki);
        titleSmall = (TextView) rootView.findViewById(R.id.play_audio_title);
        titleBig = (TextView) rootView.findViewById(R.id.play_audio_title_big);
        singerSmall = (TextView) rootView.findViewById(R.id.play_audio_singer);
        singerBig = (TextView) rootView.findViewById(R.id.play_audio_singer_big);
        coverNormal = (ImageView) rootView.findViewById(R.id.play_audio_cover_normal);
        blurredCover = (ImageView) rootView.findViewById(R.id.blurred_cover);
        coverSmall = (ImageView) rootView.findViewById(R.id.play_audio_cover_small);

        playButton = (ImageView) rootView.findViewById(R.id.player_play_button);
        playButtonInPanel = (ImageView) rootView.findViewById(R.id.player_play_button_in_panel);

        nextButton = (ImageView) rootView.findViewById(R.id.player_next_button);
        previousButton = (ImageView) rootView.findViewById(R.id.player_previous_button);
        timeLast = (TextView) rootView.findViewById(R.id.player_time_last);
        timeTotal = (TextView) rootView.findViewById(R.id.player_time_to);
        seekBar = (SeekBar) rootView.findViewById(R.id.player_seek_bar);
        eqButton = (ImageView) rootView.findViewById(R.id.player_eq);
        shuffleButton = (ImageView) rootView.findViewById(R.id.player_shuffle_btn);
        repeatButton = (ImageView) rootView.findViewById(R.id.player_repeat_btn);

        shuffleButton.setOnClickListener(shuffleListener);
        repeatButton.setOnClickListener(repeatListener);

        initLayoutState();
        initSeekState();

        setupNextPrevious();
        setupSeekBar(seekBar);
        adjustCoverSize(rootView);
        rootView.findViewById(R.id.topbuttons_panel).setOnClickListener(new PanelExpandListener(this));
        eqButton.setOnClickListener(new EqualizerClickListener(this));
    }

    final void fadeInCover(ImageView imageView, Drawable coverDrawable, int durationMillis) {
        fadeInCoverDelayed(imageView, coverDrawable, durationMillis, null);
    }

    /**
     * With a handler, a view narrower than 1 pixel gets the fade after 1000 ms, so the centre-crop
     * bounds use real sizes. A measured view, or a null handler, posts straight to the view's own
     * queue. A null view drops the fade.
     */
    final void fadeInCoverDelayed(ImageView imageView, Drawable coverDrawable, int durationMillis, Handler handler) {
        CoverFadeRunnable task = new CoverFadeRunnable(this, imageView, coverDrawable, durationMillis);
        if (imageView != null) {
            if (handler != null) {
                if (imageView.getMeasuredWidth() < 1) {
                    handler.postDelayed(task, 1000);
                } else {
                    imageView.post(task);
                }
            } else {
                imageView.post(task);
            }
        }

    }

    private void setupSeekBar(SeekBar bar) {
        bar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    void updateModeButtons(PlayerState playerState) {
        switch (playerState.shuffleMode) {
            case DISABLED:
                shuffleButton.setImageResource(R.drawable.ic_ic_shuffle_dark);
                break;
            case ENABLED:
                shuffleButton.setImageResource(R.drawable.ic_ic_shuffle_dark_selected);
                break;
        }
        switch (playerState.repeatMode) {
            case DISABLED:
                repeatButton.setImageResource(R.drawable.ic_ic_repeat_dark);
                break;
            case CIRCLE:
                repeatButton.setImageResource(R.drawable.ic_ic_repeat_dark_selected);
                break;
            case ONE:  			// for repeating one MediaItem
                repeatButton.setImageResource(R.drawable.ic_ic_repeat_one_song);
                break;
        }
    }

    void setSinger(String newValue) {
        singerSmall.setText(newValue);
        singerBig.setText(newValue);
    }

    void setTitle(String newValue) {
        titleSmall.setText(newValue);
        titleBig.setText(newValue);
    }

    private void adjustCoverSize(View view) {
        view.post(new CoverSizeRunnable(this, view));
    }

    /**
     * Icons and listeners change only when the state differs from the cached one, so repeated
     * updates with the same value do nothing. Playing shows pause icons with a pause listener on
     * both buttons, and paused shows play icons with a play listener.
     */
    void updatePlayState(boolean isPlaying) {
        if (boolToInt(isPlaying) != playState) {
            if (isPlaying) {
                playButton.setImageResource(R.drawable.ic_ic_pause_dark);
                playButtonInPanel.setImageResource(R.drawable.ic_pause_dark);
                PauseClickListener listener = new PauseClickListener(this);
                playButton.setOnClickListener(listener);
                playButtonInPanel.setOnClickListener(listener);
            } else {
                playButton.setImageResource(R.drawable.ic_ic_play_dark);
                playButtonInPanel.setImageResource(R.drawable.ic_play_dark);
                PlayClickListener listener = new PlayClickListener(this);
                playButton.setOnClickListener(listener);
                playButtonInPanel.setOnClickListener(listener);
            }
            playState = boolToInt(isPlaying);
        }
    }

    /**
     * A click counts only if more than clickIntervalMs has passed since the last accepted next or
     * previous. With 400 ms, clicks at 1000 and 1300 ms send one request, and a click at 1401 ms
     * sends another.
     */
    final void previousThrottled() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > clickIntervalMs) {
            App.getInstance().getPlayerManager().playPrev();
            lastClickTime = currentTimeMillis;
        }
    }

    /**
     * lastCoverUrl is recorded first, so a pending delayed task can see that a newer URL has
     * replaced it. The "empty" marker waits 800 ms before the defaults appear, so a real URL that
     * arrives in that window wins. Any other value loads at once.
     */
    final void setCoverUrl(String newLoc) {
        lastCoverUrl = newLoc;
        if ("empty".equals(newLoc)) {
            coverTimer.schedule(new DelayedCoverTask(this, newLoc), 800);
        } else loadCover(newLoc);
    }


    final void nextThrottled() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > clickIntervalMs) {
            App.getInstance().getPlayerManager().playNext();
            lastClickTime = currentTimeMillis;
        }
    }

    /**
     * Null or empty input and a repeat of coverUrl are ignored. The "empty" marker fades in the
     * bundled no-cover and blurred default images and sets the small cover directly. Any other URL
     * goes to the image loader, with a fading callback for the main cover and no listener for the
     * small one.
     */
    final void loadCover(String newLoc) {
        if (!TextUtils.isEmpty(newLoc)) {
            if (!coverUrl.equals(newLoc)) {
                coverUrl = newLoc;
                if ("empty".equals(coverUrl)) {
                    Resources res = App.getInstance().getResources();
                    if (res != null) {
                        Drawable defaultCover = res.getDrawable(R.drawable.nocover);
                        fadeInCover(coverNormal, defaultCover, 500);

                        defaultCover = res.getDrawable(R.drawable.blurredbackdefault);
                        fadeInCover(blurredCover, defaultCover, 800);

                    }
                    coverSmall.setImageResource(R.drawable.nocover);
                } else {
                    imageLoader.loadImage(coverUrl, coverNormal, new CoverLoadCallback(this));
                    imageLoader.loadImage(coverUrl, coverSmall, (ImageLoadListener) null);
                }
            }
        }
    }

    private void initLayoutState() {



    }

    /**
     * released is set before the fields are nulled, so status updates still queued on the main
     * handler return without touching views. The two cover views lose their images before their
     * references are dropped.
     */
    private void clearViews() {
        released = true;
        titleSmall = null;
        titleBig = null;
        singerSmall = null;
        singerBig = null;
        blurredCover.setImageBitmap(null);
        coverNormal.setImageBitmap(null);
        blurredCover = null;
        coverNormal = null;
        playButton = null;
        nextButton = null;
        previousButton = null;
        timeLast = null;
        timeTotal = null;
        seekBar = null;
        shuffleButton = null;
        repeatButton = null;
        slidingLayout = null;
        dragView = null;
        topButtonsPanel = null;
        playerButtons = null;
        coverSmall = null;

        playButtonInPanel = null;
        eqButton = null;
    }

    private void initSeekState() {
    }

    private void setupNextPrevious() {
        nextButton.setOnClickListener(new NextClickListener(this));
        previousButton.setOnClickListener(new PreviousClickListener(this));
    }

    /**
     * Stops the image loader, both executors and the timer, then clears the views and drops the
     * activity. After this, the executors and the cancelled timer accept no new work, but tasks
     * already queued may still run.
     */
    public void release() {

        if (coverBitmap != null) {
            coverBitmap.recycle();
            System.gc();
        }
        imageLoader.release();
        coverExecutor.shutdown();
        blurExecutor.shutdown();
        coverTimer.cancel();

        clearViews();

        activity = null;
    }

    /**
     * An offset of 0 means collapsed and 1 means expanded. Above 0.7 the top buttons are hidden
     * and the player buttons shown; otherwise it is the reverse. The swap happens only when the
     * top panel's current visibility differs.
     */
    public void onPanelSlide(float slideOffset) {

        int visibility = topButtonsPanel.getVisibility();
        if (slideOffset > 0.7f) {
            if (visibility != View.INVISIBLE) {
                topButtonsPanel.setVisibility(View.INVISIBLE);
                playerButtons.setVisibility(View.VISIBLE);
            }
        } else if (visibility != View.VISIBLE) {
            topButtonsPanel.setVisibility(View.VISIBLE);
            playerButtons.setVisibility(View.INVISIBLE);
        }

        if (topButtonsPanel != null) {
            // The two alphas cross-fade. The top panel goes from 1 at offset 0, through 0.5 at
            // 0.35, to 0 at 0.7. The player buttons go from 0 at 0.7, through 0.5 at 0.85, to 1 at
            // 1.
            topButtonsPanel.setAlpha(1f - 1 / 0.7f * Math.min(0.7f, slideOffset));
            playerButtons.setAlpha(1f - Math.min(1f - slideOffset, 0.3f) / 0.3f);
        }
    }

    @Override
    public void onStatusChanged(PlayerStatusWrapper playerStatusWrapper) {
        mainHandler.post(new StatusUpdateRunnable(this, playerStatusWrapper));
    }

    /**
     * Lays the buttons out as for a fully expanded panel: the top buttons are hidden and
     * transparent, and the player buttons are visible and opaque.
     */
    public void resetPanel() {
        onPanelSlide(1);

    }

}
