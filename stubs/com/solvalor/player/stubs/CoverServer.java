package com.solvalor.player.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Last.fm web service the covers come from, and for the host of its images.
 * Answers track.getInfo and artist.getinfo (format=json) from the names asked for; a name that is
 * empty or contains "unknown" (as the media store's "<unknown>") is not found and gets the
 * service's error JSON. The images named are solid PNGs coloured from their name. A run points the
 * app at it with System.setProperty("lastfm.url", server.url()).
 */
public class CoverServer {

    private static final String[] SIZES = {"small", "medium", "large", "extralarge", "mega"};

    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/2.0/", this::answer);
        server.createContext("/image/", this::image);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The service address, as the "lastfm.url" setting takes it. */
    public String url() {
        return root() + "2.0/";
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        // Only method, artist and track are read, and any api_key is ignored, where Last.fm
        // answers a missing or invalid key with an error.
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String artist = query.get("artist");
        String track = query.get("track");
        String body;
        try {
            if ("track.getInfo".equals(query.get("method"))) {
                // The mbid is eight hex digits of a string hash, where Last.fm gives a MusicBrainz
                // UUID or an empty string.
                String key = String.format("%08x", (artist + "\n" + track).hashCode());
                body = known(artist) && known(track)
                        ? new JSONObject().put("track", new JSONObject().put("name", track)
                                .put("album", images(key).put("artist", artist).put("title", track).put("mbid", key))).toString()
                        : error(6, "Track not found");
            } else if ("artist.getinfo".equals(query.get("method"))) {
                String key = String.format("%08x", artist == null ? 0 : artist.hashCode());
                body = known(artist)
                        ? new JSONObject().put("artist", images(key).put("name", artist).put("mbid", key)).toString()
                        : error(6, "The artist you supplied could not be found");
            } else {
                body = error(3, "Invalid Method - No method with that name in this package");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "application/json", body.getBytes("UTF-8"));
    }

    private static boolean known(String name) {
        return name != null && !name.isEmpty() && !name.toLowerCase().contains("unknown");
    }

    private static String error(int code, String message) throws JSONException {
        return new JSONObject().put("error", code).put("message", message).put("links", new JSONArray()).toString();
    }

    /** An object holding the "image" array: one URL per size, /image/KEY-PIXELS.png. */
    private JSONObject images(String key) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < SIZES.length; i++) {
            array.put(new JSONObject().put("#text", root() + "image/" + key + "-" + (32 << i) + ".png").put("size", SIZES[i]));
        }
        return new JSONObject().put("image", array);
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/image/".length());
        if (!name.matches("[0-9a-f]+-[0-9]{2,3}\\.png")) {
            send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
            return;
        }
        int size = Integer.parseInt(name.substring(name.indexOf('-') + 1, name.length() - 4));
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, name.substring(0, name.indexOf('-')).hashCode());
        BufferedImage picture = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(0, 0, size, size, pixels, 0, size);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
