/*
 * Collects a method name and its parameters for one lookup and renders them as query-string pairs.
 */
package com.solvalor.player.player.metadata.lastfm.http;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LastFmRequest {

	public final String method;
	/**
	 * A HashMap, so pair order in the query is unspecified and putting a key again replaces its
	 * value.
	 */
	private HashMap params = new HashMap();
	
	public LastFmRequest(String method) {
		this.method = method;
	}
	
	public String buildQuery () {
		String res = "";
		
		for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
			res += "&";
			// Values are URL-encoded but keys are not; with no parameters the result is "".
			res += entry.getKey()+"="+URLEncoder.encode((String) entry.getValue());
		}
		
		return res;
	}
	
	public void put (String key, String value) {
		params.put(key, value);
	}
	
}
