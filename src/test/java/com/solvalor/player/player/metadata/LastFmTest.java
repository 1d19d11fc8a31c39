/*
 * Checks how the metadata client parses cover-service JSON and how it shapes its requests. The
 * parsing test feeds JSON straight to MediaInfo.parseAlbum and parseArtist, covering a full track,
 * an artist, an error answer and answers with missing images. The request test starts a local
 * HttpServer, points the lastfm.url property at it, and records the path and raw query of the
 * request made. tearDown clears the property and stops the server if one was started.
 */
package com.solvalor.player.player.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvalor.player.player.metadata.lastfm.LastFmInfoClient;
import com.solvalor.player.player.metadata.lastfm.cache.MediaInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The cover service's answers and the requests made to it. */
@RunWith(RobolectricTestRunner.class)
public class LastFmTest {
    /**
     * Left null by tests that need no server, hence the null check in tearDown.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("lastfm.url");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void parsesTrackArtistErrorAndPartialAnswers() throws Exception {
        // The lenient org.json parser accepts unquoted keys and single-quoted strings.
        MediaInfo track = MediaInfo.parseAlbum(new JSONObject("{track:{name:'T',album:{artist:'A',title:'Al',mbid:'ab-12',"
                + "image:[{'#text':'s',size:'small'},{'#text':'m',size:'medium'},{'#text':'x',size:'extralarge'},{'#text':'',size:'mega'}]}}}"));
        // The medium image is m and the best image is x, because the mega entry is skipped for
        // having empty text.
        assertEquals("A|Al|ab-12|m|x", track.artist + "|" + track.title + "|" + track.getMbid() + "|" + track.getMediumImage() + "|" + track.getBestImage());

        MediaInfo artist = MediaInfo.parseArtist(new JSONObject("{artist:{name:'A',image:[{'#text':'big',size:'mega'}]}}"));
        assertEquals("A", artist.artist);
        assertEquals("big", artist.getBestImage());
        // Without an mbid the cache file is named by a hash of the names.
        assertEquals(String.valueOf("A".hashCode()), artist.getMbid());

        String error = "{error:6,message:'Track not found',links:[]}";
        // An answer that carries an error field parses to null for either kind.
        assertNull(MediaInfo.parseAlbum(new JSONObject(error)));
        assertNull(MediaInfo.parseArtist(new JSONObject(error)));

        // An album without images, or with only a small one, gives no usable image.
        MediaInfo partial = MediaInfo.parseAlbum(new JSONObject("{track:{album:{artist:'A',title:'T'}}}"));
        assertEquals("", partial.getBestImage());
        // With no mbid, the id is the sum of the two names' hashes: "A" is 65 and "T" is 84,
        // giving "149".
        assertEquals(String.valueOf("A".hashCode() + "T".hashCode()), partial.getMbid());
        assertEquals("", MediaInfo.parseArtist(new JSONObject("{artist:{name:'A',image:[{'#text':'s',size:'small'}]}}")).getBestImage());
    }

    @Test
    public void requestCarriesMethodKeyFormatAndEncodedNames() throws Exception {
        String[] query = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler keeps the path and the raw, still-encoded query, then answers with an error,
        // so getTrackInfo returns null.
        server.createContext("/", exchange -> {
            query[0] = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery();
            byte[] body = "{\"error\":6}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The base URL ends in /2.0/, which is why the recorded path is /2.0/.
        System.setProperty("lastfm.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/2.0/");

        // The artist and track contain /, &, = and ?, so their encoding shows up in the query.
        assertNull(new LastFmInfoClient().getTrackInfo("AC/DC & Co", "Rock = Roll?"));
        assertTrue(query[0], query[0].startsWith("/2.0/?method=track.getInfo&api_key=") && query[0].endsWith("&format=json"));
        // Form encoding turns a space into +, / into %2F, & into %26, = into %3D and ? into %3F.
        assertTrue(query[0], query[0].contains("&artist=AC%2FDC+%26+Co") && query[0].contains("&track=Rock+%3D+Roll%3F"));
    }
}
