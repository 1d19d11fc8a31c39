/*
 * Downloads one image from a MediaInfo to a local file on whichever thread runs it. run picks a
 * URL through resolveUrl and streams the response into the file at path in 1024-byte chunks. It
 * then reports onSuccess with the path and requestId, or onError with the exception message. A
 * null callback means results are dropped, and the streams are closed in the finally block
 * whatever the outcome.
 */
package com.solvalor.player.player.metadata.lastfm;

import com.solvalor.player.player.metadata.lastfm.cache.MediaInfo;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class ImageDownloader implements Runnable {

	int bufferSize = 1024;
	private String path;
    private ImageCallback callback;
    private final boolean thumbnail;
	private MediaInfo model;
	InputStream input = null;
	OutputStream output = null;
	private int requestId;
	
	public ImageDownloader(MediaInfo m, ImageCallback callback, String path, int requestId, boolean thumbnail) {
		this.model = m;
		this.requestId = requestId;
		this.callback = callback;
		this.path = path;
		this.thumbnail = thumbnail;
	}
	
	/**
	 * Picks the first URL longer than two chars. With thumbnail set, mega and extra-large are
	 * skipped. Medium is returned unchecked and may be null.
	 */
	private String resolveUrl () {
		String url;
		
		if (!thumbnail) {
			url = model.getMegaImage();
			if (url != null && url.length() > 2) {
				return url;
			}
			
			url = model.getExtraLargeImage();
			if (url != null && url.length() > 2) {
				return url;
			}
		}
		
		url = model.getLargeImage();
		if (url != null && url.length() > 2) {
			return url;
		}

		url = model.getMediumImage();
		return url;
	}

	@Override
	public void run() {
		try {
			// A null URL from resolveUrl makes the URL constructor throw, so the catch below
			// reports it through onError.
			URL url = new URL(resolveUrl());
			URLConnection connection = url.openConnection();
			connection.connect();

			// might be -1: server did not report the length
			int fileLength = connection.getContentLength();

			// download the file
			input = new BufferedInputStream(url.openStream());
			output = new FileOutputStream(path);

			byte data[] = new byte[bufferSize];
			long total = 0;
			int count;
			// read returns -1 at end of stream; each write copies only count bytes, because the
			// last read may fill less than the buffer.
			while ((count = input.read(data)) != -1) {
				total += count;

				// writing data to file
				output.write(data, 0, count);
			}

			if (callback != null) {
				callback.onSuccess(path, requestId);
			}
		}
		catch (Exception e) {
			// Any exception lands here, whether a bad URL or an I/O failure mid-stream; getMessage
			// may be null.
			if (callback != null) {
				callback.onError(e.getMessage());
			}
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} 
			catch (Exception e) {}
		}
	}
	
}
