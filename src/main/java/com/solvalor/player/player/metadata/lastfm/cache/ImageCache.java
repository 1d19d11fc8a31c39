/*
 * Process-wide singleton that runs cover fetches on its own two-thread pool. fetch records each
 * task in pending under lock before submitting it, so the task can find and remove its entry when
 * it ends.
 */
package com.solvalor.player.player.metadata.lastfm.cache;

import android.util.SparseArray;

import com.solvalor.player.player.metadata.lastfm.ImageCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCache {
	
    private static final ImageCache INSTANCE = new ImageCache();

	private ExecutorService executor = Executors.newFixedThreadPool(2);
	
	/**
	 * Keyed by requestId. A repeated id replaces the earlier task, and whichever task finishes
	 * first removes the shared key.
	 */
	SparseArray pending = new SparseArray();
	
	Object lock = new Object();

	private ImageCache() {
	}
	
    public static ImageCache getInstance() {
        return INSTANCE;
    }

	public void fetch(String track, String artist, ImageCallback callback, int requestId, boolean downScale) {
		// downScale becomes the task's thumbnail flag, and reuse is always true here.
		CacheFetchTask task = new CacheFetchTask(this, track, artist, callback, requestId, downScale, true);
		synchronized (lock) {
			pending.put(requestId, task);
		}
		executor.execute(task);
	}

}
