/*
 * Stand-in for the plugin index server that PluginActivity reads (a JSON catalogue at
 * /files/pluginindex.json plus the plugin icons it names), on 127.0.0.1 at a free port. The caller
 * gives the catalogue; point the app at it with -Dplugins.url=<indexUrl()>.
 */
package com.solvalor.player.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class PluginIndexServer {

    /**
     * One catalogue entry, with the keys AppInfo.fromJson reads. Unless icon_url is set, the
     * server names and serves an icon of its own for the entry.
     */
    public static class Plugin {
        final Map<String, Object> fields = new LinkedHashMap<>();

        public Plugin(String packageName, String title, int versionCode) {
            fields.put("package_name", packageName);
            fields.put("title", title);
            fields.put("version_code", versionCode);
        }

        /** Any other key: author, description, market_package, down_url, icon_url. */
        public Plugin set(String key, Object value) {
            fields.put(key, value);
            return this;
        }
    }

    private final HttpServer server;
    private volatile List<Plugin> plugins;
    private volatile boolean failing;

    private PluginIndexServer(Plugin... plugins) throws IOException {
        this.plugins = Arrays.asList(plugins);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/pluginindex.json", this::serveIndex);
        server.createContext("/icons/", this::serveIcon);
        server.start();
    }

    public static PluginIndexServer start(Plugin... plugins) throws IOException {
        return new PluginIndexServer(plugins);
    }

    public String indexUrl() {
        return base() + "/files/pluginindex.json";
    }

    public String iconUrl(String packageName) {
        return base() + "/icons/" + packageName + ".png";
    }

    /** Replaces the catalogue served from the next request on. */
    public void setPlugins(Plugin... plugins) {
        this.plugins = Arrays.asList(plugins);
    }

    /** While set, the index answers 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serveIndex(HttpExchange ex) throws IOException {
        if (failing) {
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder json = new StringBuilder("{\"plugins\":[");
        String entrySep = "";
        for (Plugin p : plugins) {
            Map<String, Object> fields = new LinkedHashMap<>(p.fields);
            fields.putIfAbsent("icon_url", iconUrl((String) fields.get("package_name")));
            json.append(entrySep).append('{');
            entrySep = ",";
            String sep = "";
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                json.append(sep).append(quote(e.getKey())).append(':');
                json.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(String.valueOf(e.getValue())));
                sep = ",";
            }
            json.append('}');
        }
        send(ex, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A 16x16 PNG in a colour taken from the package name; unknown packages get 404. */
    private void serveIcon(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/icons/".length());
        String pkg = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        boolean known = false;
        for (Plugin p : plugins) {
            known |= pkg.equals(p.fields.get("package_name"));
        }
        if (!known) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = pkg.hashCode() & 0xffffff;
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\')
                b.append('\\').append(c);
            else if (c < 0x20)
                b.append(String.format("\\u%04x", (int) c));
            else
                b.append(c);
        }
        return b.append('"').toString();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
