package com.pelvevik.stubs;

// Stand-in for the app maker's launch-config backend, which can't be had here: a plain JDK HTTP
// server on the loopback address answering POST /apis/startMessage with the envelope JsonCallback
// reads (statusCode, success, message, data). data is the JSON object in the config file, read
// again for every request; a missing file or one that is not a JSON object gives an error envelope.

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

public class LaunchConfigServer extends JsonFileServer {

    public static final String NO_CONFIG_MESSAGE = "暂无启动配置";

    private volatile String lastBody;

    /**
     * port 0 binds a free port
     */
    public LaunchConfigServer(Path config, int port) throws IOException {
        super(config, port);
        server.createContext("/apis/startMessage", this::handle);
    }

    /**
     * 最近一次收到的请求体（应用发来的 JSON 参数）
     */
    public String getLastBody() {
        return lastBody;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        lastBody = body;
        System.out.println("LaunchConfigServer <- " + body);

        JSONObject data = readFile();
        JSONObject envelope = new JSONObject(true);
        envelope.put("statusCode", data == null ? 500 : 200);
        envelope.put("success", data != null);
        envelope.put("message", data == null ? NO_CONFIG_MESSAGE : "成功");
        envelope.put("data", data);
        send(exchange, envelope);
    }

    /**
     * 参数：配置文件 [端口，默认任选空闲端口]
     */
    public static void main(String[] args) throws IOException {
        LaunchConfigServer server = new LaunchConfigServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        System.out.println("LaunchConfigServer: POST http://127.0.0.1:" + server.getPort() + "/apis/startMessage, config " + args[0]
                + " (app setting: -Dqnclzs.base.url=http://127.0.0.1:" + server.getPort() + ")");
    }
}
