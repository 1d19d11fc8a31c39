/*
 * Stand-in for a music file host: serves the tracks a plugin provider names over http, on
 * 127.0.0.1 at a free port. The caller adds each file with its content; unknown paths answer 404.
 */
package com.solvalor.player.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MusicHostServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private MusicHostServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static MusicHostServer start() throws IOException {
        return new MusicHostServer();
    }

    /** Serves the content at /music/name and returns its address. */
    public String add(String name, byte[] content) {
        files.put("/music/" + name, content);
        return url(name);
    }

    /** The address of /music/name, served or not. */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/music/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = files.get(exchange.getRequestURI().getPath());
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
