/*
 * Relays download results to the task's callback only while the task is running, so results for a
 * stopped request are dropped silently.
 */
package com.solvalor.player.player.metadata.lastfm.cache;

import com.solvalor.player.player.metadata.lastfm.ImageCallback;

class ForwardingCallback implements ImageCallback {

	private final CacheFetchTask task;

	ForwardingCallback(CacheFetchTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(String imagePath, int requestId) {
		if (task.running) {
			task.callback.onSuccess(imagePath, requestId);
		}
	}

	@Override
	public void onError(String message) {
		if (task.running) {
			task.callback.onError(message);
		}
	}
}
