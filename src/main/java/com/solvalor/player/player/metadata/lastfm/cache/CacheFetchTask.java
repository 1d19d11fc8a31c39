/*
 * Resolves and fetches cover art for one request. run looks up track info and falls back to artist
 * info when that has no usable image. It derives a file name from the mbid, then either reports an
 * existing file at once or queues a download. Results go through ForwardingCallback, which drops
 * them once running is false. Before returning, the task removes its own requestId from the
 * cache's pending map under cache.lock.
 */
package com.solvalor.player.player.metadata.lastfm.cache;

import android.text.TextUtils;

import com.solvalor.player.common.StoragePaths;
import com.solvalor.player.player.metadata.lastfm.ImageCallback;
import com.solvalor.player.player.metadata.lastfm.LastFmInfoClient;

import java.io.File;
import java.io.IOException;

class CacheFetchTask implements Runnable {
	
	final ImageCallback callback;
	/**
	 * Volatile so that reads made through ForwardingCallback on download-pool threads see the
	 * latest value.
	 */
	volatile boolean running;
	private final String artist;
	private final String track;
	private final int requestId;
	private final boolean thumbnail;
	final ImageCache cache;
	private final boolean reuse;

	CacheFetchTask(ImageCache cache, String track, String artist, ImageCallback callback, int requestId, boolean thumbnail, boolean reuse) {
		this.cache = cache;
		this.running = true;
		this.artist = artist;
		this.track = track;
		if (callback == null) {
			this.callback = new NoOpCallback(this, cache);
		} else {
			this.callback = callback;
		}
		this.requestId = requestId;
		this.thumbnail = thumbnail;
		this.reuse = reuse;
	}
	
	private void removeTask () {
		synchronized (cache.lock) {
			cache.pending.remove(this.requestId);
		}
	}
	
	@Override
	public void run() {
		if (!running) {
			removeTask();
			return;
		}
		if (running) {
			LastFmInfoClient caller = new LastFmInfoClient();
			try {
				MediaInfo media;
				media = caller.getTrackInfo(artist, track);
				
				// An empty best image from the track lookup triggers the artist lookup, and that
				// result is used even if it has no image either.
				if (media == null || TextUtils.isEmpty(media.getBestImage())) {
					media = caller.getArtistInfo(artist);
				}
				
				ImageCallback wrapper = new ForwardingCallback(this);
				
				// Checked again after the network lookups, which may block, so a stopped task
				// skips the file work.
				if (!running) {
					removeTask();
					return;
				}
					
				String rootPath = StoragePaths.getCoversDir();
				File folder = new File(rootPath);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// For mbid "abc" with thumbnail set, the name is "abcthumb.png". A null media
				// reaching this line throws NullPointerException, which the catch reports.
				String imageName = media.getMbid() + (thumbnail ? "thumb" : "") + ".png";
				// Rejects names containing a path separator, so the file stays inside the covers
				// folder.
				if (imageName.indexOf('/') >= 0 || imageName.indexOf(File.separatorChar) >= 0) {
					throw new IOException("Invalid image name: " + imageName);
				}
				// The name is appended with no separator, so getCoversDir must end with one.
				String imagePath = rootPath + imageName;
				File f = new File(imagePath);
				// An existing file counts as cached and is reported on this thread without a
				// download.
				if (f.exists()) {
					wrapper.onSuccess(imagePath, requestId);
				} else {
					LastFmInfoClient.downloadImage(media, imagePath, wrapper, requestId, this.thumbnail);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				new ForwardingCallback(this).onError(e.getMessage());
			}
			
			// Runs once the download is queued, not when it finishes. Errors above reach the
			// callback unless the task was stopped.
			removeTask();
			
		} else {
			removeTask();
		}
	}
	
}
