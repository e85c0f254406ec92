package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game server behind the notify URL (not to be had here): a small HTTP server on
 * 127.0.0.1. Every reply is JSON with "code" 1 when the request is accepted, else a "msg" reason.
 * validate_vivo accepts a login with a non-empty sessionId and answers the user's ids; sign_vivo
 * answers "vivoSign", an MD5 of the sorted parameters and its own key; miss_order_vivo keeps the
 * posted "orders" and answers them.
 */
public class GameServer {
    private static final String SIGN_KEY = "game-server-stand-in-key";
    /** Game uid by channel uid. */
    public static final Map<String, String> users = new ConcurrentHashMap<>();
    public static final List<String> orders = Collections.synchronizedList(new ArrayList<>());

    /** Starts on the port of the notify URL in the shipped settings. */
    public static void main(String[] args) throws IOException {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/assets/build_package_info.json")), StandardCharsets.UTF_8);
        int port = URI.create(JSON.parseObject(settings).getString("notifyUrl")).getPort();
        start(port);
        System.out.println("game server stand-in on http://127.0.0.1:" + port);
    }

    public static void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GameServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (!keyValue[0].isEmpty()) {
                params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        String path = exchange.getRequestURI().getPath();
        JSONObject reply = new JSONObject();
        if (path.endsWith("validate_vivo") && !params.getOrDefault("sessionId", "").isEmpty()) {
            String channelUid = params.get("channelUid");
            reply.put("uid", users.computeIfAbsent(channelUid, uid -> String.valueOf(10001 + users.size())));
            reply.put("channelUid", channelUid);
            reply.put("userName", params.get("nickName"));
        } else if (path.endsWith("validate_vivo")) {
            reply.put("msg", "empty session");
        } else if (path.endsWith("sign_vivo")) {
            reply.put("vivoSign", sign(params));
        } else if (path.endsWith("miss_order_vivo") && !params.getOrDefault("orders", "").isEmpty()) {
            orders.add(params.get("orders"));
            reply.put("orders", params.get("orders"));
        } else {
            reply.put("msg", "unknown request " + path);
        }
        reply.put("code", reply.containsKey("msg") ? 0 : 1);
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String sign(Map<String, String> sortedParams) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.append(SIGN_KEY).toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
