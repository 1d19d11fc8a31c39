/*
 * IOException subtype, so it passes through the clients' IOException throws clauses.
 */
package com.solvalor.player.player.metadata.lastfm;

import java.io.IOException;

public class LastFmApiException extends IOException{

	public LastFmApiException(String message) {
		super(message);
	}
	
}
