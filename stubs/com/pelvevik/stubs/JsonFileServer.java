package com.pelvevik.stubs;

// Shared part of the server stand-ins in this folder: a plain JDK HTTP server on the loopback
// address that answers with JSON, and reads its data from a JSON file again for every request.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

abstract class JsonFileServer {

    private final Path file;
    protected final HttpServer server;

    /**
     * port 0 binds a free port
     */
    protected JsonFileServer(Path file, int port) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * 文件中的JSON对象；文件缺失或不是JSON对象时为null
     */
    protected JSONObject readFile() {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            System.err.println(getClass().getSimpleName() + ": nothing usable in " + file + ": " + e);
            return null;
        }
    }

    protected static void send(HttpExchange exchange, JSONObject reply) throws IOException {
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
