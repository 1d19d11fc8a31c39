/*
 * Background service that owns the ExoPlayer-based engine, the playlist, the media session and the
 * foreground notification. Intents carrying ACTION become PlayerCommand objects via
 * PlayerCommandFactory and run one at a time on a single-thread executor; bound clients use the
 * binder to register one UI callback. Once playback starts, a progress thread calls
 * updatePlaybackState every second, which pushes status to the UI and posts message 177 so the
 * handler refreshes the session state. The notification is shown only after enterForeground, and
 * enterBackground removes it.
 */
package com.solvalor.player.player;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import valreria.funtools.utils.PreferenceUtils;

import com.google.android.exoplayer.ExoPlayer;
import com.solvalor.player.App;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.common.HeadSetReceiver;
import com.solvalor.player.player.metadata.lastfm.cache.ImageCache;
import com.solvalor.player.sourceprovider.SourceItem;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that handles playback, the notification controls and the media session.
 */
public class PlayerService extends Service {
    /**
     * onBind returns this object to every client. Its registerCallback replaces uiCallback and
     * resends the current item status.
     */
    private final PlayerServiceStub binder = new PlayerServiceBinder(this);
    /**
     * Created in onCreate and set to null by releaseResources. isPlaying, updatePlaybackState and
     * the handler test it for null before use.
     */
    AudioPlayer engine;
    /**
     * Added to the engine in onCreate; it calls playNext when a track ends.
     */
    ExoPlayer.Listener playerListener = new ExoPlayerEventHandler(this);

    PlaylistManager playlist;
    PlayerCallback uiCallback;
    /**
     * Created on the thread running onCreate, so message 177 posted from the progress thread is
     * handled on that thread.
     */
    Handler handler;
    MediaSessionCompat mSession;
    /**
     * One worker thread, so commands from onStartCommand run in arrival order and never overlap.
     * releaseResources shuts it down.
     */
    private ExecutorService commandExecutor = Executors.newFixedThreadPool(1);
    private HeadSetReceiver headSetReceiver;
    private AudioFocusListener focusListener;
    /**
     * ProgressUpdater sets this to true when it starts; startPlayback reads it to decide whether
     * to start the thread.
     */
    volatile boolean progressThreadRunning = false;
    private Runnable progressRunnable = new ProgressUpdater(this);
    /**
     * Starts true, so no notification is shown until enterForeground clears it.
     */
    volatile boolean inBackground = true;

    /**
     * The play flag of the last built notification. A cover that arrives later rebuilds the
     * notification with this value, so the play button icon stays correct.
     */
    boolean notificationPlaying = true;
    /**
     * Set by ServiceArtworkListener when a cover is fetched and cleared by startPlayback. While it
     * is null the notification shows the nocover image.
     */
    String currentCoverUrl = null;
    /**
     * Loaded in onCreate and shared with PlaylistManager, which gets it at construction and again
     * in getNext and getPrevious.
     */
    private PlayerState state;
    /**
     * Null until the first startPlayback; playNext and playPrevious do nothing while it is null.
     */
    SourceItem currentItem;
    UiProvider uiProvider = new ServiceUiProvider(this);
    private RemoteViews remoteViews;
    private RemoteViews smallRemoteViews;

    /**
     * Records the play flag, then builds a notification whose tap opens Main with "playervisible"
     * set. The two RemoteViews are created once and refilled on each call.
     */
    Notification buildNotification(boolean playing) {
        notificationPlaying = playing;

        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.notification_controls);
        }
        if (smallRemoteViews == null) {
            smallRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_controls_small);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance())
                .setSmallIcon(R.drawable.headphones)
                .setContentTitle(currentItem.getArtist())
                .setContentText(currentItem.getTitle());

        Intent resultIntent = new Intent(App.getInstance(), Main.class);

        resultIntent.putExtra("playervisible", "true");
        Bundle b = new Bundle();
        resultIntent.putExtra("args", b);

        // Setting the data to the intent's own URI form makes its extras part of the intent
        // identity that PendingIntent matching compares.
        resultIntent.setData(Uri.parse(resultIntent.toUri(Intent.URI_INTENT_SCHEME)));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());

        stackBuilder.addParentStack(Main.class);
        stackBuilder.addNextIntent(resultIntent);

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this intent, so each rebuild
        // issues a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.notiflay, contentIntent);

        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();

        updateRemoteViews(remoteViews, notification, playing, true);
        updateRemoteViews(smallRemoteViews, notification, playing, false);

        return notification;
    }

    /**
     * The flags are assigned rather than combined, so FLAG_NO_CLEAR becomes the only flag. The id
     * 123 is fixed, so each call replaces the single shown notification.
     */
    void startForegroundNotification(Notification notification) {
        notification.flags = Notification.FLAG_NO_CLEAR;
        startForeground(123, notification);
    }

    /**
     * Fills one RemoteViews with text, cover and button intents, then attaches it as the big or
     * normal content view. Below Jelly Bean it does nothing, so the notification keeps only the
     * builder's title, text and icon.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateRemoteViews(RemoteViews remoteViews, Notification notification, boolean playing, boolean bigView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (bigView) {
                this.remoteViews = remoteViews;
            } else {
                this.smallRemoteViews = remoteViews;
            }

            remoteViews.setTextViewText(R.id.widget_artist, currentItem.getArtist());
            remoteViews.setTextViewText(R.id.widget_title, currentItem.getTitle());

            final Intent clearintent = new Intent(App.getInstance(), PlayerService.class);
            clearintent.setAction(PlayerService.ACTION);
            clearintent.putExtra(PlayerCommandFactory.CMD_NAME, PlayerCommandFactory.CMD_CLEARNOTIFANDSTOP);
            // Each button uses its own request code: 0 pause, 1 previous, 2 next, 3 resume, 5
            // clear. The intents differ only in extras, which PendingIntent matching ignores, so a
            // shared code would reuse one PendingIntent with its first extras.
            final PendingIntent clearPendingIntent = PendingIntent.getService(this, 5, clearintent, 0);
            remoteViews.setOnClickPendingIntent(R.id.clearnotif, clearPendingIntent);

            if (currentItem == null || currentCoverUrl == null) {
                remoteViews.setImageViewResource(R.id.widget_cover_img, R.drawable.nocover);
            } else {
                remoteViews.setImageViewUri(R.id.widget_cover_img, Uri.parse(currentCoverUrl));
            }

            Intent intent = new Intent(App.getInstance(), PlayerService.class);
            intent.setAction(PlayerService.ACTION);

            if (playing) {
                // While playing, the button pauses playback
                intent.putExtra(PlayerCommandFactory.CMD_NAME, PlayerCommandFactory.CMD_PAUSEAUDIO);
                remoteViews.setImageViewResource(R.id.widget_play_button, R.drawable.player_pause);
                remoteViews.setOnClickPendingIntent(R.id.widget_play_button, PendingIntent.getService(this, 0, intent, 0));
            } else {
                intent.putExtra(PlayerCommandFactory.CMD_NAME, PlayerCommandFactory.CMD_RESUMEAUDIO);
                remoteViews.setImageViewResource(R.id.widget_play_button, R.drawable.play);
                remoteViews.setOnClickPendingIntent(R.id.widget_play_button, PendingIntent.getService(this, 3, intent, 0));

            }

            intent = new Intent(App.getInstance(), PlayerService.class);
            intent.setAction(PlayerService.ACTION);
            intent.putExtra(PlayerCommandFactory.CMD_NAME, PlayerCommandFactory.CMD_PREVIOUS);
            remoteViews.setOnClickPendingIntent(R.id.widget_previous_button, PendingIntent.getService(this, 1, intent, 0));

            intent = new Intent(App.getInstance(), PlayerService.class);
            intent.setAction(PlayerService.ACTION);
            intent.putExtra(PlayerCommandFactory.CMD_NAME, PlayerCommandFactory.CMD_NEXT);
            remoteViews.setOnClickPendingIntent(R.id.widget_next_button, PendingIntent.getService(this, 2, intent, 0));

            if (bigView) {
                notification.bigContentView = remoteViews;
            } else {
                notification.contentView = remoteViews;
            }
        }
    }


    /**
     * Does nothing while no item is loaded. The cover URL is sent, or "empty" when
     * there is none.
     */
    void sendCurrentItemStatus() {
        if (currentItem != null) {
            PlayerStatusBuilder
                    .create(uiProvider)
                    .setArtist(currentItem.getArtist())
                    .setPath(currentItem.getPath())
                    .setTitle(currentItem.getTitle())
                    .setCoverUrl(TextUtils.isEmpty(currentCoverUrl) ? "empty" : currentCoverUrl)
                    .setPlayerState(state)
                    .send();
        }
    }

    private void createHandler() {
        handler = new PlayerServiceHandler(this);
    }

    /**
     * Each call starts a new thread; startPlayback guards the call with progressThreadRunning.
     */
    private void startProgressThread() {
        new Thread(progressRunnable).start();
    }

    /**
     * Reports playWhenReady, so it is also true while buffering toward play, and false once the
     * engine is released.
     */
    final boolean isPlaying() {
        return engine == null ? false : engine.getPlayer().getPlayWhenReady();
    }

    /**
     * Runs about once a second on the progress thread. Duration is sent only when it is above
     * zero. The media session is then updated through the handler, not from this thread.
     */
    final void updatePlaybackState() {
        if (engine != null) {
            boolean playing = isPlaying();
            long duration = engine.getPlayer().getDuration();
            long position = engine.getPlayer().getCurrentPosition();
            int bufferedPercentage = engine.getPlayer().getBufferedPercentage();

            PlayerStatusBuilder builder = PlayerStatusBuilder.create(uiProvider)
                    .setPlaying(playing);

            if (duration > 0) {
                builder.setDuration(duration);
            }
            builder.setBufferedPercentage(bufferedPercentage);

            builder.setPosition(position)
                    .send();

            if (handler != null)
                handler.sendEmptyMessage(177);
        }
    }

    /**
     * Steps run in this order: stop and release the player, then null the engine so queued handler
     * messages and progress ticks skip their work, then stop the executor taking commands, then
     * ask the service to stop. The session is released last.
     */
    private void releaseResources() {
        if (engine != null) {
            engine.getPlayer().stop();
            engine.getPlayer().release();
        }
        engine = null;
        commandExecutor.shutdown();
        stopSelf();

        if (mSession != null) {
            mSession.release();
        }
    }

    /**
     * The playing flag is read before pausing, so the notification is rebuilt only when playback
     * really stopped and the service is in the foreground.
     */
    public void pause() {
        boolean playing = isPlaying();
        engine.getPlayer().setPlayWhenReady(false);
        updatePlaybackState();
        if (!inBackground && playing) {
            startForegroundNotification(buildNotification(false));
        }
    }

    /**
     * Position in milliseconds, passed straight to the player.
     */
    public void seekTo(int positionMs) {
        this.engine.getPlayer().seekTo(positionMs);
    }

    /**
     * Null and the item already loaded are ignored, so choosing the current track again does not
     * restart it. Matching uses SourceItem.equals.
     */
    public void playItem(SourceItem item) {
        if (item != null && !item.equals(currentItem)) {
            startPlayback(item);
        }
    }

    public void setPlaylist(ArrayList items) {
        playlist.setPlaylist(items);
    }

    /**
     * Resumes from the current position and pushes status at once rather than waiting for the next
     * progress tick.
     */
    public void play() {
        engine.getPlayer().setPlayWhenReady(true);
        updatePlaybackState();
        if (!inBackground) {
            startForegroundNotification(buildNotification(true));
        }
    }

    /**
     * Cover URL is cleared so the last track's artwork is not shown. "empty" is read before
     * currentItem is replaced. Only the first item sends a full status with the player state.
     */
    public void startPlayback(SourceItem item) {
        currentCoverUrl = null;
        boolean empty = currentItem == null;
        currentItem = item;
        String author = item.getArtist();
        String title = item.getTitle();


        // The engine starts loading the new path before the UI is told about it.
        engine.playUrl(item.getPath());
        if (empty) {
            sendCurrentItemStatus();
        } else {
            PlayerStatusBuilder.create(uiProvider)
                    .setArtist(item.getArtist())
                    .setPath(item.getPath())
                    .setCoverUrl("empty")
                    .setTitle(item.getTitle())
                    .send();
        }

        // The progress thread starts with the first playback and keeps running after that.
        if (!progressThreadRunning)
            startProgressThread();

        // Covers are fetched unless "coversdisabled" is set. When one arrives,
        // ServiceArtworkListener stores its URL and rebuilds the notification.
        if (!PreferenceUtils.getDefaultPreferences(App.getInstance()).getBoolean("coversdisabled", false)) {
            ImageCache.getInstance().fetch(title, author, new ServiceArtworkListener(this), 100, false);
        }
        if (!inBackground) {
            startForegroundNotification(buildNotification(true));
        }

        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.getArtist());
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "album");
        metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getTitle());
        // The item duration is multiplied by 1000 because the session expects milliseconds: 215
        // becomes 215000.
        metadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.getDuration() * 1000);
        metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher));

        mSession.setMetadata(metadata.build());
    }

    public void playPrevious() {
        if (currentItem != null) {
            // PlaylistManager picks the item given the current repeat and shuffle state; a null
            // result leaves the current track playing.
            SourceItem item = playlist.getPrevious(currentItem, state);
            if (item != null) {
                startPlayback(item);
            }
        }
    }

    /**
     * Pauses first so the UI gets a final paused status. Then it leaves foreground and removes the
     * notification before releasing the player.
     */
    public void stopPlayback() {
        pause();

        stopForeground(true);
        releaseResources();
    }

    public void playNext() {
        if (currentItem != null) {
            SourceItem item = playlist.getNext(currentItem, state);

            if (item != null) {
                startPlayback(item);
            }
        }
    }

    /**
     * RepeatMode.next moves to the following mode. The new state goes to the UI, then is saved so
     * onCreate loads it next time.
     */
    public void toggleRepeat() {
        state.repeatMode = state.repeatMode.next();
        PlayerStatusBuilder.create(uiProvider)
                .setPlayerState(state)
                .send();
        state.save();
    }

    /**
     * Works like toggleRepeat, but also tells the playlist the new shuffle mode so later next and
     * previous picks follow it.
     */
    public void toggleShuffle() {
        state.shuffleMode = state.shuffleMode.toggle();
        PlayerStatusBuilder.create(uiProvider)
                .setPlayerState(state)
                .send();
        state.save();
        playlist.setShuffleMode(state.shuffleMode);
    }

    /**
     * Removes the notification with stopForeground; playback goes on.
     */
    public void enterBackground() {
        inBackground = true;
        stopForeground(true);
    }

    /**
     * Shows the notification only while playing; otherwise it appears on the next play or track
     * start.
     */
    public void enterForeground() {
        inBackground = false;
        if (isPlaying()) {
            startForegroundNotification(buildNotification(true));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Order matters here. The handler exists before any progress message, the listener is added to
     * a fresh engine, and state is loaded before PlaylistManager takes it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        createHandler();

        engine = new AudioPlayer(this);
        engine.addListener(playerListener);

        state = PlayerState.loadState();
        playlist = new PlaylistManager(state);

        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        focusListener = new AudioFocusListener(this);
        // Focus is requested once and abandoned in onDestroy. The listener ignores every change.
        am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // MediaControlsReceiver is the session's media button receiver. Button events reach
        // MediaSessionCallback, which hands them to the same handleMediaButton method.
        mSession = new MediaSessionCompat(this, "my_MH_media_session", new ComponentName(this, MediaControlsReceiver.class), null);
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mSession.setCallback(new MediaSessionCallback(this));


        // Nothing is playing yet, so the initial state is STATE_PAUSED at the player's current
        // position, with rate 1.
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO) // playback actions supported
                .setState(isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, engine.getPlayer().getCurrentPosition(), 1.f)
                .build();


        mSession.setPlaybackState(playbackState);
        mSession.setActive(true);

        headSetReceiver = new HeadSetReceiver();
        final IntentFilter intentfilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // Unregistered in onDestroy.
        registerReceiver(headSetReceiver, intentfilter);

    }

    @Override
    public void onDestroy() {
        if (headSetReceiver != null) unregisterReceiver(headSetReceiver);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(focusListener);
        releaseResources();
    }

    /**
     * Only intents whose action is ACTION run a command, and the command runs off the main thread.
     * START_NOT_STICKY asks the system not to recreate the service if it is killed with no start
     * requests pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent && ACTION.equals(intent.getAction())) {

            PlayerCommand command = PlayerCommandFactory.createCommand(this, intent, this);
            ServiceCommandRunnable runnable = new ServiceCommandRunnable(this, command);
            Log.v("PlayerService", "start command " + runnable);
            commandExecutor.execute(runnable);
        }

        return START_NOT_STICKY;
    }

    public static final String ACTION = "PLAYER_SERVICE_COMMAND";


}
