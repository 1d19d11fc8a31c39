/*
 * Holds the artist, title, mbid and image URLs parsed from a lookup response. The two static
 * parsers read the relevant JSON object and fill in a fallback mbid when the given one is too
 * short. Both share parseImages to sort URLs by size. getBestImage and the getters let callers
 * pick an image URL.
 */
package com.solvalor.player.player.metadata.lastfm.cache;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfo implements Serializable {

    private String mediumImage;
    private String smallImage;
    private String largeImage;
    private String extraLargeImage;
    private String megaImage;

    public final String artist;
    public final String title;

    private String mbid;

    private MediaInfo(String artist, String title) {
        this.artist = artist;
        this.title = title;
    }
    
	public static MediaInfo parseAlbum(JSONObject obj) {
		MediaInfo m = null;
		try {
			JSONObject albmdata = obj.getJSONObject("track").getJSONObject("album");
			// optString yields "" for missing keys, so artist and title are never null here.
			m = new MediaInfo(albmdata.optString("artist"), albmdata.optString("title"));
			m.mbid = albmdata.optString("mbid");
			// Ids under four characters are replaced. Artist "a" and title "b" give 97 + 98, so
			// the mbid becomes "195"; the int sum wraps on overflow and can be negative.
			if (m.mbid.length() < 4) {
				m.mbid = String.valueOf(m.artist.hashCode() + m.title.hashCode());
			}
			// A missing "image" array is swallowed by the catch, and the partly filled object is
			// returned without images. A missing "track" or "album" returns null instead.
			parseImages(albmdata.getJSONArray("image"), m);
		} catch (JSONException e) {
		}
		return m;
	}

	private static void parseImages(JSONArray imageObjs, MediaInfo m) throws JSONException {
		// Each entry is matched against five size names. Unknown sizes are ignored, and a repeated
		// size keeps the last URL.
		for (int i = 0 ; i < imageObjs.length() ; i++) {
			JSONObject o = imageObjs.getJSONObject(i);
			if ("small".equals(o.optString("size"))) {
				m.smallImage = o.optString("#text");
			}
			if ("medium".equals(o.optString("size"))) {
				m.mediumImage = o.optString("#text");
			}
			if ("large".equals(o.optString("size"))) {
				m.largeImage = o.optString("#text");
			}
			if ("extralarge".equals(o.optString("size"))) {
				m.extraLargeImage = o.optString("#text");
			}
			if ("mega".equals(o.optString("size"))) {
				m.megaImage = o.optString("#text");
			}
		}
	}

	public static MediaInfo parseArtist(JSONObject obj) {
		MediaInfo m = null;
		try {
			JSONObject artistdata = obj.getJSONObject("artist");
			m = new MediaInfo(artistdata.optString("name"), "");
			m.mbid = artistdata.optString("mbid");
			// Same fallback as parseAlbum but from the artist name alone, so artist "a" gives mbid
			// "97".
			if (m.mbid.length() < 4) {
				m.mbid = String.valueOf(m.artist.hashCode());
			}
			parseImages(artistdata.getJSONArray("image"), m);
		} catch (JSONException e) {
		}
		return m;
	}
    
	/**
	 * Prefers mega, then extralarge, large and medium; small is never chosen, and "" means no
	 * usable URL.
	 */
	public String getBestImage() {
		if (!TextUtils.isEmpty(megaImage)) {
			return megaImage;
		}
		if (!TextUtils.isEmpty(extraLargeImage)) {
			return extraLargeImage;
		}
		if (!TextUtils.isEmpty(largeImage)) {
			return largeImage;
		}
		if (!TextUtils.isEmpty(mediumImage)) {
			return mediumImage;
		}
		return "";
	}

	public String getMediumImage() {
		return mediumImage;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public String getExtraLargeImage() {
		return extraLargeImage;
	}

	public String getMegaImage() {
		return megaImage;
	}
	
	public String getMbid() {
		return mbid;
	}

	@Override
	public String toString() {
		return "| mbid: " + mbid + " imgLarge: " + largeImage;
	}
	
}
