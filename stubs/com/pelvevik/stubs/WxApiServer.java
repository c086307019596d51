/*
 * Answers the two WeChat sign-in calls on the loopback address: an unused code gets a token, and
 * that token with its openid gets the profile file's fields.
 */
package com.pelvevik.stubs;

// Stand-in for WeChat's web API (the sign-in service can't be had here): a plain JDK HTTP server on
// the loopback address answering the two calls UMWXHandler makes. GET /sns/oauth2/access_token
// issues a token for a code it has not seen before; GET /sns/userinfo answers a token it issued with
// the profile in a JSON file (openid, unionid, nickname, sex, headimgurl, ...), read again for every
// request. Anything else gets WeChat's error form {"errcode":...,"errmsg":"..."}.

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WxApiServer extends JsonFileServer {

    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    /** access_token -> 发出的token */
    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();

    /**
     * port 0 binds a free port
     */
    public WxApiServer(Path profile, int port) throws IOException {
        super(profile, port);
        server.createContext("/sns/oauth2/access_token", exchange -> handle(exchange, this::accessToken));
        server.createContext("/sns/userinfo", exchange -> handle(exchange, this::userInfo));
    }

    private JSONObject accessToken(Map<String, String> query) {
        String code = query.get("code");
        // No appid or secret is checked here, while WeChat rejects a wrong one.
        if (code == null || code.isEmpty() || !"authorization_code".equals(query.get("grant_type"))) {
            return error(40029, "invalid code");
        }
        if (!usedCodes.add(code)) {
            return error(40163, "code been used");
        }
        JSONObject user = readFile();
        if (user == null) {
            return error(-1, "system error");
        }
        String id = code + "_" + UUID.randomUUID().toString().replace("-", "");
        JSONObject token = new JSONObject(true);
        token.put("access_token", "at_" + id);
        // Tokens issued here never expire, although the reply says 7200 seconds; WeChat's expire
        // after that time.
        token.put("expires_in", 7200);
        token.put("refresh_token", "rt_" + id);
        token.put("openid", user.getString("openid"));
        token.put("scope", "snsapi_userinfo");
        token.put("unionid", user.getString("unionid"));
        tokens.put(token.getString("access_token"), token);
        return token;
    }

    private JSONObject userInfo(Map<String, String> query) {
        JSONObject token = tokens.get(String.valueOf(query.get("access_token")));
        if (token == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!token.getString("openid").equals(query.get("openid"))) {
            return error(40003, "invalid openid");
        }
        JSONObject user = readFile();
        if (user == null) {
            return error(-1, "system error");
        }
        user.put("openid", token.getString("openid"));
        user.put("unionid", token.getString("unionid"));
        return user;
    }

    private static JSONObject error(int code, String message) {
        JSONObject error = new JSONObject(true);
        error.put("errcode", code);
        error.put("errmsg", message);
        return error;
    }

    private void handle(HttpExchange exchange, Api api) throws IOException {
        JSONObject reply;
        if ("GET".equals(exchange.getRequestMethod())) {
            System.out.println("WxApiServer <- " + exchange.getRequestURI());
            reply = api.answer(parseQuery(exchange.getRequestURI().getRawQuery()));
        } else {
            reply = error(43001, "require GET method");
        }
        send(exchange, reply);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private interface Api {
        JSONObject answer(Map<String, String> query);
    }

    /**
     * 参数：用户资料文件 [端口，默认任选空闲端口]
     */
    public static void main(String[] args) throws IOException {
        WxApiServer server = new WxApiServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        System.out.println("WxApiServer: http://127.0.0.1:" + server.getPort() + "/sns/, profile " + args[0]
                + " (app setting: -Dwx.api.host=http://127.0.0.1:" + server.getPort() + ")");
    }
}
