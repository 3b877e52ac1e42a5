// Stand-in for the game's own server (not rebuilt): login check, orders, notices and versions, on this
// machine with the JDK's HttpServer. The tests and the example start it at Config.LoginHost's port.
package com.wtgame.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {

    // rechargeid -> {name, price}
    private static final Map<String, String[]> PRODUCTS = Map.of("1", new String[]{"60 元宝", "6"}, "2", new String[]{"300 元宝", "30"});
    // gid/channel id -> QQ group
    private static final Map<String, String> QQ = Map.of("1001/20001", "123456789");
    // gid -> the game's parameters
    private static final Map<String, String> PARAMETERS = Map.of("1001", "{\"notice\":\"欢迎\",\"share\":true}");
    // gid -> versions
    private static final Map<String, String> VERSIONS = Map.of("1001", "{\"client\":\"1.0.2\",\"config\":\"3\","
            + "\"remote\":{\"open\":true,\"ver\":\"5\",\"files\":[\"src/a.js\",\"src/b.js\"]},\"clientremote\":{\"open\":false}}");

    private static final AtomicInteger sOrders = new AtomicInteger();
    private static HttpServer sServer;
    private static String sHost;

    /** Starts once, on localhost at host's port. */
    public static synchronized void start(String host) throws IOException {
        if(sServer != null) return;
        sHost = host;
        sServer = HttpServer.create(new InetSocketAddress("localhost", URI.create(host).getPort()), 0);
        sServer.createContext("/", GameServer::handle);
        sServer.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (JSONException e) {
            body = fail("bad request: " + e.getMessage());
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String answer(String path, Map<String, String> query) throws JSONException {
        String gid = query.get("gid");
        switch(path) {
            case "/ver/":
                return VERSIONS.getOrDefault(gid, "{}");
            case "/fulllogin/": {
                JSONObject data = new JSONObject(query.getOrDefault("data", "{}"));
                if(data.optString("uid").isEmpty() || data.optString("token").isEmpty()) return fail("login data needs uid and token");
                return new JSONObject().put("result", true)
                        .put("data", new JSONObject().put("uid", data.getString("uid")).put("exparam", "android")).toString();
            }
            case "/fullpay/": {
                String id = query.get("rechargeid");
                String[] product = PRODUCTS.get(id);
                if(product == null) return fail("unknown rechargeid: " + id);
                JSONObject order = new JSONObject()
                        .put("orderId", gid + "-" + query.get("serverid") + "-" + query.get("userid") + "-" + sOrders.incrementAndGet())
                        .put("ProductId", id).put("ProductName", product[0]).put("ProductDesc", product[0])
                        .put("CallBackUrl", sHost + "/paycallback/").put("Ratio", 10)
                        .put("price", Integer.parseInt(product[1])).put("ext", query.get("args"));
                return new JSONObject().put("result", true).put("data", order).toString();
            }
            case "/login/":
                if("minigameparameter".equals(query.get("func"))) return PARAMETERS.getOrDefault(gid, "{}");
                if("getgameqq".equals(query.get("func"))) {
                    String qq = QQ.get(gid + "/" + query.get("id"));
                    if(qq == null) return new JSONObject().put("code", 0).put("msg", "no QQ for this channel").toString();
                    return new JSONObject().put("code", 1).put("data", new JSONObject().put("show", true).put("qq", qq)).toString();
                }
        }
        return null;
    }

    private static String fail(String msg) {
        return "{\"result\":false,\"msg\":" + JSONObject.quote(msg) + "}";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if(raw == null) return map;
        for(String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if(eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
