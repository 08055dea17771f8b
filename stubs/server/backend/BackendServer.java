package backend;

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
 * Replacement for the app's backend, which can't be had here. Serves the app configs, ad config,
 * products and latest version from the data file it ships (backend-data.json); issues uids and
 * tokens, creates orders, answers user info for the token's user and records statistics.
 * Replies are {code, msg, data}: 0 success, 401 missing or unknown token, 400 bad order, 404.
 * Alone: java -cp gson.jar stubs/server/backend/BackendServer.java [port, default 18321]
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
                JsonObject list = new JsonObject();
                list.add("list", data.get("products"));
                result = list;
                break;
            case "/statistics":
                statistics.add(body);
                break;
            case "/user/refreshToken":
                JsonObject user = new JsonObject();
                user.addProperty("uid", UUID.randomUUID().toString());
                user.addProperty("isVip", false);
                user.addProperty("isPermanent", false);
                users.put(user.get("uid").getAsString(), user);
                JsonObject person = new JsonObject();
                person.add("uid", user.get("uid"));
                person.addProperty("token", UUID.randomUUID().toString());
                tokens.put(person.get("token").getAsString(), user.get("uid").getAsString());
                result = person;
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
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", code == 0 ? "ok" : code == 401 ? "token invalid" : "bad request " + path);
        reply.add("data", result);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The order for an existing product, SKU and pay way of it, or null. */
    private JsonObject submitOrder(String uid, JsonObject request) {
        JsonObject item = request.getAsJsonObject("product");
        for (JsonElement p : data.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            if (product.get("productId").equals(item.get("productId")) && product.get("productSkuId").equals(item.get("productSkuId"))) {
                for (JsonElement way : product.getAsJsonArray("payWayList")) {
                    if (way.getAsJsonObject().get("id").equals(request.get("payWayId"))) {
                        JsonObject payData = new JsonObject();
                        payData.addProperty("orderId", "O" + (orders.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8));
                        payData.add("payWayCode", way.getAsJsonObject().get("payWayCode"));
                        payData.add("amount", product.get("sellPrice"));
                        payData.addProperty("uid", uid);
                        orders.put(payData.get("orderId").getAsString(), payData);
                        JsonObject pay = new JsonObject();
                        pay.addProperty("needPay", true);
                        pay.add("payWayCode", payData.get("payWayCode"));
                        pay.addProperty("payData", payData.toString());
                        JsonObject order = new JsonObject();
                        order.add("orderId", payData.get("orderId"));
                        order.add("payData", pay);
                        return order;
                    }
                }
            }
        }
        return null;
    }
}
