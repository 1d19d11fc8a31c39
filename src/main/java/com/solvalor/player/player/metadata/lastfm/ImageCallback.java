/*
 * Callback pair for image fetches; errors carry only a message, not the request id.
 */
package com.solvalor.player.player.metadata.lastfm;

public interface ImageCallback {

	public void onSuccess(String path, int requestId);
	public void onError(String error);
	
}
