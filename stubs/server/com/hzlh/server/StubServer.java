package com.hzlh.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's backend (stubs/): an HTTP server on a free port of this machine that
 * keeps its state in memory, seeded from seed.json ("{base}" there becomes the server's address).
 * Every POST path answers from the route of that name; GET /files/NAME serves an uploaded or
 * seeded file. Each area of the app adds its routes from its own class.
 */
public class StubServer {
    public final String url;
    public final JsonObject db;
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final HttpServer http;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        url = "http://localhost:" + http.getAddress().getPort() + "/";
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8).replace("{base}", url)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> file : db.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        CoreRoutes.register(this);
        ServiceRoutes.register(this);
        UserRoutes.register(this);
        FavouriteRoutes.register(this);
        RedpaperRoutes.register(this);
        AlbumRoutes.register(this);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] answer;
        if (path.startsWith("files/")) {
            answer = files.get(path.substring(6));
        } else {
            Map<String, String> params = read(exchange);
            JsonObject result = routes.get(path).apply(params);
            answer = result == null ? new byte[0] : new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null || answer.length == 0 ? -1 : answer.length);
        if (answer != null && answer.length > 0) {
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    /** Form fields; a multipart upload stores each file and lists their urls, comma-joined, under "files". */
    private Map<String, String> read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new HashMap<>();
        if (type.startsWith("multipart/")) {
            String body = bytes.toString(StandardCharsets.ISO_8859_1);
            StringBuilder urls = new StringBuilder();
            for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int name = part.indexOf("filename=\"");
                if (name >= 0) {
                    String fileName = files.size() + "_" + part.substring(name + 10, part.indexOf('"', name + 10));
                    String content = part.substring(part.indexOf("\r\n\r\n") + 4, part.length() - 2);
                    files.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
                    urls.append(urls.length() == 0 ? "" : ",").append(url).append("files/").append(fileName);
                }
            }
            params.put("files", urls.toString());
        } else {
            for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    static JsonObject ok() {
        return answer(1, "成功");
    }

    static JsonObject answer(int rt, String des) {
        JsonObject result = new JsonObject();
        result.addProperty("rt", rt);
        result.addProperty("des", des);
        return result;
    }

    /** The element of the array db[table] whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : db.getAsJsonArray(table)) {
            if (String.valueOf(value).equals(row.getAsJsonObject().get(field).getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new unpaid order in db "orders", holding the request's fields. */
    JsonObject order(Map<String, String> p) {
        JsonArray orders = db.getAsJsonArray("orders");
        JsonObject order = new Gson().toJsonTree(p).getAsJsonObject();
        order.addProperty("id", "o" + (orders.size() + 1));
        order.addProperty("alipayOrderNo", "XL" + (orders.size() + 1));
        order.addProperty("paid", false);
        orders.add(order);
        return order;
    }

    /** Money kept with two decimals. */
    static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static JsonArray array(JsonObject row, String field) {
        if (!row.has(field)) {
            row.add(field, new JsonArray());
        }
        return row.getAsJsonArray(field);
    }
}
