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
 * Replacement for the app's backend, which can't be had here. Serves, from the JSON data file it
 * ships (backend-data.json), the app configs, the ad config, the product list and the latest app
 * version; issues uids and tokens, creates orders, answers user info for the token's user and
 * records statistics reports. Every reply is {code, msg, data}; code 0 is success, 401 an invalid
 * or missing token, 400 a bad request. Run alone: java -cp gson.jar BackendServer.java [port].
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 18321;
    public final JsonObject data;
    /** token to uid */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    public final List<String> statistics = Collections.synchronizedList(new ArrayList<>());
    /** Requests received, as "METHOD /path". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        new BackendServer(port);
        System.out.println("backend on http://localhost:" + port);
    }

    private static Path dataFile() {
        Path here = Path.of("stubs/server/backend-data.json");
        return Files.exists(here) ? here : Path.of("backend-data.json");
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
        JsonObject reply;
        switch (path) {
            case "/app/configs":
                JsonObject configs = new JsonObject();
                for (Map.Entry<String, JsonElement> group : data.getAsJsonObject("appConfigs").entrySet()) {
                    configs.addProperty(group.getKey(), group.getValue().toString());
                }
                reply = ok(configs);
                break;
            case "/ad/config":
                reply = ok(data.get("adConfig"));
                break;
            case "/app/version":
                reply = ok(data.get("latestVersion"));
                break;
            case "/product/list":
                JsonObject list = new JsonObject();
                list.add("list", data.get("products"));
                reply = ok(list);
                break;
            case "/statistics":
                statistics.add(body);
                reply = ok(null);
                break;
            case "/user/refreshToken":
                JsonObject person = new JsonObject();
                person.addProperty("uid", UUID.randomUUID().toString());
                person.addProperty("token", UUID.randomUUID().toString());
                tokens.put(person.get("token").getAsString(), person.get("uid").getAsString());
                JsonObject user = new JsonObject();
                user.add("uid", person.get("uid"));
                user.addProperty("isVip", false);
                user.addProperty("isPermanent", false);
                users.put(person.get("uid").getAsString(), user);
                reply = ok(person);
                break;
            case "/user/info":
                reply = uid == null ? error(401, "token invalid") : ok(users.get(uid));
                break;
            case "/order/submit":
                reply = uid == null ? error(401, "token invalid") : submitOrder(uid, JsonParser.parseString(body).getAsJsonObject());
                break;
            default:
                reply = error(404, "no such path " + path);
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Checks that the product, its SKU and the pay way exist, then creates the order. */
    private JsonObject submitOrder(String uid, JsonObject request) {
        JsonObject item = request.getAsJsonObject("product");
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (!product.get("productId").equals(item.get("productId")) || !product.get("productSkuId").equals(item.get("productSkuId"))) {
                continue;
            }
            for (JsonElement way : product.getAsJsonArray("payWayList")) {
                if (!way.getAsJsonObject().get("id").equals(request.get("payWayId"))) {
                    continue;
                }
                String orderId = "O" + (orders.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8);
                String code = way.getAsJsonObject().get("payWayCode").getAsString();
                JsonObject payData = new JsonObject();
                payData.addProperty("orderId", orderId);
                payData.addProperty("payWayCode", code);
                payData.addProperty("amount", product.get("sellPrice").getAsString());
                JsonObject order = new JsonObject();
                order.addProperty("uid", uid);
                order.add("payData", payData);
                orders.put(orderId, order);
                JsonObject pay = new JsonObject();
                pay.addProperty("needPay", true);
                pay.addProperty("payWayCode", code);
                pay.addProperty("payData", payData.toString());
                JsonObject reply = new JsonObject();
                reply.addProperty("orderId", orderId);
                reply.add("payData", pay);
                return ok(reply);
            }
            return error(400, "no such pay way");
        }
        return error(400, "no such product");
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject reply = error(0, "ok");
        reply.add("data", payload);
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }
}
