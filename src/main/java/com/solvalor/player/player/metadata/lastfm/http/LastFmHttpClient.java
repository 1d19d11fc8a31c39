/*
 * Performs synchronous GET requests for lookup methods and parses the body as JSON. getJson builds
 * the URL from a LastFmRequest, calls fetch with retries on SSL and socket errors, and turns the
 * text into a JSONObject. fetch sets 30-second connect and read timeouts, unwraps gzip bodies and
 * disconnects in its finally block.
 */
package com.solvalor.player.player.metadata.lastfm.http;

import valreria.funtools.utils.MediaUtils;

import com.solvalor.player.player.metadata.lastfm.LastFmApiException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

public class LastFmHttpClient {

	private String fetch(String url) throws IOException {
		String result;
		InputStream bin;
		HttpURLConnection urlConnection = null;
		try {
			URL urlObj = new URL(url);
			urlConnection = (HttpURLConnection) urlObj.openConnection();
			urlConnection.setConnectTimeout(30 * 1000);
			urlConnection.setReadTimeout(30 * 1000);
			urlConnection.setUseCaches(false);
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);

			// getResponseCode returns -1 when the reply is not valid HTTP. Error statuses instead
			// make getInputStream throw an IOException.
			if (urlConnection.getResponseCode() == -1) {
				throw new LastFmApiException("Network error");
			}
			bin = new BufferedInputStream(urlConnection.getInputStream(), 8192);

			String contentEncoding = urlConnection.getHeaderField("Content-Encoding");
			// Only a gzip Content-Encoding is unwrapped; any other encoding is read as is.
			if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
				bin = new GZIPInputStream(bin);
			}
			result = MediaUtils.readStream(bin);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
	}

	private String buildUrl (LastFmRequest req) {
		String query = req.buildQuery();
		// The base comes from the lastfm.url system property when that is set. The order is
		// method, then api_key, then the encoded parameters each starting with "&", then
		// format=json; for example, artist "A B" adds "&artist=A+B".
		String url = System.getProperty("lastfm.url", "http://ws.audioscrobbler.com/2.0/") + "?method="+req.method
				+ "&api_key=YOUR_LASTFM_API_KEY"
				+ query
				+ "&format=json";
		return url;
	}
	
	public JSONObject getJson(LastFmRequest req) throws IOException, JSONException {
		String url = buildUrl(req);
		String res = "";
		IOException failure = null;
		// up to four attempts on SSL or socket failures
		for (int i = 1; i <= 4; i++) {
			// Retries happen with no delay. SocketTimeoutException is not a SocketException, so
			// timeouts, HTTP errors and LastFmApiException propagate on the first try.
			try {
				res = fetch(url);
				failure = null;
				break;
			} catch (SSLException e) {
				failure = e;
				continue;
			} catch (SocketException e) {
				failure = e;
				continue;
			}
		}
		// If all four attempts fail, the last failure goes to the caller.
		if (failure != null)
			throw failure;
		// Throws JSONException if the body is not a JSON object.
		return new JSONObject(res);
	}
	
}
