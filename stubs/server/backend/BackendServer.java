package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for the app's backend, which can't be had here: serves configs, ad config, products
 * and latest version from backend-data.json, issues uids and tokens, creates orders, answers the
 * token's user and records statistics. Replies {code, msg, data}: 0 ok, 401 bad token, 400, 404.
 */
public class BackendServer {
    public final JsonObject data;
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    public final List<String> statistics = Collections.synchronizedList(new ArrayList<>());
    /** "METHOD /path" of each request. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/server/backend-data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18321;
        new BackendServer(port);
        System.out.println("backend on http://localhost:" + port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String uid = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        JsonElement result = null;
        int code = 0;
        switch (path) {
            case "/app/configs":
                JsonObject configs = new JsonObject();
                data.getAsJsonObject("appConfigs").entrySet().forEach(g -> configs.addProperty(g.getKey(), g.getValue().toString()));
                result = configs;
                break;
            case "/ad/config":
            case "/app/version":
                result = data.get(path.equals("/ad/config") ? "adConfig" : "latestVersion");
                break;
            case "/product/list":
                result = json("list", data.get("products"));
                break;
            case "/statistics":
                statistics.add(body);
                break;
            case "/user/refreshToken":
                String newUid = UUID.randomUUID().toString();
                String token = UUID.randomUUID().toString();
                users.put(newUid, json("uid", newUid, "isVip", false, "isPermanent", false));
                tokens.put(token, newUid);
                result = json("uid", newUid, "token", token);
                break;
            case "/user/info":
            case "/order/submit":
                if (uid == null) {
                    code = 401;
                } else if (path.equals("/user/info")) {
                    result = users.get(uid);
                } else if ((result = submitOrder(uid, JsonParser.parseString(body).getAsJsonObject())) == null) {
                    code = 400;
                }
                break;
            default:
                code = 404;
        }
        byte[] bytes = json("code", code, "msg", code == 0 ? "ok" : code == 401 ? "token invalid" : "bad request " + path, "data", result).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject json(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            object.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : v == null ? null : new Gson().toJsonTree(v));
        }
        return object;
    }

    /** The order for an existing product, SKU and pay way of it, or null. */
    private JsonObject submitOrder(String uid, JsonObject request) {
        JsonObject item = request.getAsJsonObject("product");
        for (JsonElement p : data.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            if (product.get("productId").equals(item.get("productId")) && product.get("productSkuId").equals(item.get("productSkuId"))) {
                for (JsonElement way : product.getAsJsonArray("payWayList")) {
                    if (way.getAsJsonObject().get("id").equals(request.get("payWayId"))) {
                        String orderId = "O" + (orders.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8);
                        JsonElement code = way.getAsJsonObject().get("payWayCode");
                        JsonObject payData = json("orderId", orderId, "payWayCode", code, "amount", product.get("sellPrice"), "uid", uid);
                        orders.put(orderId, payData);
                        return json("orderId", orderId, "payData", json("needPay", true, "payWayCode", code, "payData", payData.toString()));
                    }
                }
            }
        }
        return null;
    }
}
