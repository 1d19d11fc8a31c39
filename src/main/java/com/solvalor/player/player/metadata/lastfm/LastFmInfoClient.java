/*
 * Entry points for metadata lookup. getArtistInfo and getTrackInfo build a request, fetch JSON
 * synchronously through LastFmHttpClient and parse it into MediaInfo. downloadImage queues an
 * ImageDownloader on a shared pool.
 */
package com.solvalor.player.player.metadata.lastfm;

import com.solvalor.player.player.metadata.lastfm.http.LastFmHttpClient;
import com.solvalor.player.player.metadata.lastfm.http.LastFmRequest;
import com.solvalor.player.player.metadata.lastfm.cache.MediaInfo;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LastFmInfoClient {

	/**
	 * One static pool of three threads, shared by every downloadImage call, so at most three
	 * downloads run at once and later ones queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(3);

	public static void downloadImage (MediaInfo m, String path, ImageCallback callback, int requestId, boolean thumbnail) {
		ImageDownloader downloader = new ImageDownloader(m, callback, path, requestId, thumbnail);
		executor.execute(downloader);
	}

	public MediaInfo getArtistInfo(String artist) throws IOException, JSONException {
		LastFmRequest req = new LastFmRequest("artist.getinfo");
		req.put("artist", artist);
		LastFmHttpClient httpClient = new LastFmHttpClient();
		JSONObject obj = httpClient.getJson(req);
		// Null when the response lacks an "artist" object, since parseArtist swallows the
		// JSONException.
		return MediaInfo.parseArtist(obj);
	}

	public MediaInfo getTrackInfo(String artist, String track) throws IOException, JSONException {
		LastFmRequest req = new LastFmRequest("track.getInfo");
		req.put("artist", artist);
		req.put("track", track);
		LastFmHttpClient httpClient = new LastFmHttpClient();
		JSONObject obj = httpClient.getJson(req);
		// The track lookup is parsed with parseAlbum, which reads the album nested under "track";
		// the result is null when either object is absent.
		return MediaInfo.parseAlbum(obj);
	}

}
