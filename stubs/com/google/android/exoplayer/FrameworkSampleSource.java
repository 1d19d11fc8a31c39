// Stand-in for the playback engine's framework sample source: a Uri with optional headers.
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public class FrameworkSampleSource implements SampleSource {
    private final Context context;
    private final Uri uri;
    private final Map<String, String> headers;

    public FrameworkSampleSource(Context context, Uri uri, Map<String, String> headers) {
        this.context = context;
        this.uri = uri;
        this.headers = headers;
    }

    @Override
    public void setDataSourceOf(MediaPlayer player) throws IOException {
        // The whole Uri goes to MediaPlayer here, where ExoPlayer's source reads it through
        // MediaExtractor.
        player.setDataSource(context, uri, headers);
    }
}
