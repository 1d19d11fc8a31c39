/*
 * Empty ImageCallback whose methods discard both outcomes; CacheFetchTask uses it in place of a
 * null callback.
 */
package com.solvalor.player.player.metadata.lastfm.cache;

import com.solvalor.player.player.metadata.lastfm.ImageCallback;

class NoOpCallback implements ImageCallback {

	final CacheFetchTask task;
	final ImageCache cache;

	NoOpCallback(CacheFetchTask task, ImageCache cache) {
		this.task = task;
		this.cache = cache;
	}

	@Override
	public void onSuccess(String imagePath, int requestId) {}

	@Override
	public void onError(String message) {}
}
