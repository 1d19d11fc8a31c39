package com.solvalor.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import com.solvalor.player.download.DownloadService;
import com.solvalor.player.localsourceprovider.LocalStorageSourceProvider;
import com.solvalor.player.player.PlayerService;
import com.solvalor.player.sourceprovider.CoreLoaderSourceProviderService;
import com.solvalor.player.sourceprovider.ISourceProvider;
import com.solvalor.player.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part for runs and tests on the host: grants what the user grants, fills the
 * media store, binds and starts the app's services, and waits for the app's worker threads.
 */
public final class Host {
    /** Track durations by path, for the host's MediaPlayer. */
    private static final Map<String, Integer> durations = new HashMap<>();
    private static final Map<Class<?>, Service> services = new HashMap<>();

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Replaces Robolectric's own media store with the stand-in; before any track is added. */
    public static void installMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    public static String addTrack(String relPath, String title, String artist, String album, String genre, int durationMs) {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + relPath);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put("genre", genre);
        Uri track = app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        durations.put(file.getAbsolutePath(), durationMs);
        return file.getAbsolutePath();
    }

    /** Two artists, two albums, two genres and two folders. */
    public static void addLibrary() {
        installMediaStore();
        addTrack("Rock/first.mp3", "First Song", "Alpha", "Alpha Album", "Rock", 185000);
        addTrack("Rock/second.mp3", "Second Song", "Alpha", "Alpha Album", "Rock", 200000);
        addTrack("Jazz/third.mp3", "Third Song", "Beta", "Beta Album", "Jazz", 150000);
        addTrack("Jazz/fourth.mp3", "Fourth Song", "Beta", "Beta Album", "Jazz", 120000);
    }

    /** Registers the app's own services with the host, so that binds and starts reach them. */
    public static void installServices() {
        // Runs that start no cover service of their own look covers up on this machine.
        if (System.getProperty("lastfm.url") == null) {
            System.setProperty("lastfm.url", "http://127.0.0.1:9/2.0/");
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (Map.Entry<String, Integer> e : durations.entrySet()) {
                if (source.equals(DataSource.toDataSource(e.getKey()))) {
                    return new ShadowMediaPlayer.MediaInfo(e.getValue(), 0);
                }
            }
            return new ShadowMediaPlayer.MediaInfo(180000, 0);
        });
        services.clear();
        bind(LocalStorageSourceProvider.class);
        bind(PlayerService.class);
    }

    public static <T extends Service> T service(Class<T> type) {
        return type.cast(services.get(type));
    }

    /** Source providers are bound with their action and component, other services by component. */
    public static <T extends Service> void bind(Class<T> type) {
        T service = Robolectric.setupService(type);
        services.put(type, service);
        ComponentName component = new ComponentName(app(), type);
        IBinder binder = service.onBind(new Intent(app(), type));
        if (service instanceof CoreLoaderSourceProviderService) {
            Intent intent = new Intent(ISourceProvider.DESCRIPTOR).setComponent(component);
            shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
        } else {
            shadowOf(app()).setComponentNameAndServiceForBindService(component, binder);
        }
    }

    /** Hands the intents of startService to the running services, as the system does. */
    public static void deliverStarts() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                continue;
            }
            if (component.getClassName().equals(DownloadService.class.getName()) && !services.containsKey(DownloadService.class)) {
                services.put(DownloadService.class, Robolectric.setupService(DownloadService.class));
            }
            for (Service service : services.values()) {
                if (service.getClass().getName().equals(component.getClassName())) {
                    service.onStartCommand(intent, 0, 0);
                }
            }
        }
    }

    /** Runs the main looper and delivers service starts until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            deliverStarts();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Library and services in place, then Main created, started and resumed; the storage request
     * it makes is answered as the system answers once the user agrees.
     */
    public static ActivityController<Main> startMain() {
        addLibrary();
        installServices();
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (request != null) {
            // The permission dialog's start, which the system handles.
            shadowOf(controller.get()).getNextStartedActivity();
            shadowOf(app()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        deliverStarts();
        return controller;
    }
}
