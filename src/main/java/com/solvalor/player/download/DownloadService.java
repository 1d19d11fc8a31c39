/*
 * Keeps the download queue alive for the service's lifetime: onCreate starts network monitoring
 * and the queue and links network changes to a queue refresh, and onDestroy undoes these steps.
 * The service cannot be bound, and a start command only returns START_NOT_STICKY, so the system
 * does not recreate the service after killing it.
 */
package com.solvalor.player.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solvalor.player.App;

public class DownloadService extends Service {
    DownloadQueue queue;
    private NetworkMonitor networkStateMonitor;

    private void releaseQueue() {
        if (queue != null) {
            queue.unregisterObserver();
            queue.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        networkStateMonitor = new NetworkMonitor(App.getInstance());
        networkStateMonitor.start();
        if (queue == null) {
            queue = new DownloadQueue(getApplicationContext(), networkStateMonitor);
        }
        // A null handler is passed on to the queue's content observer.
        queue.start(null);
        networkStateMonitor.addListener(new NetworkRestartListener(this));
    }

    @Override
    public void onDestroy() {
        if (networkStateMonitor != null) {
            networkStateMonitor.stop();
        }
        releaseQueue();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }
}
