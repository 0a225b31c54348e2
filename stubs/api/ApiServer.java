/*
 * Loads books.json once at start, splitting each text key at the first slash into chapter and sub
 * title to build every book's directory in file order and a text map keyed bookName/title/subTitle
 * (empty subTitle for a whole chapter), then serves two loopback endpoints: a 1-based page of
 * books (limit 15, page 1 by default; page 2 with limit 15 starts at book 15) and one text by
 * query. Both answer HTTP 200 with JSON code and data, the code being 404 for an unknown text.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's API server (the real one can't be had here): serves the books of
 * books.json on this machine's loopback. books.json gives each book its texts, keyed
 * "title" or "title/subTitle"; the directory is made from those keys.
 * Run by hand: port 8080, or the one given as first argument.
 */
public final class ApiServer {
    private static final Gson GSON = new Gson();
    private final List<Map<String, Object>> books = new ArrayList<>();
    private final Map<String, String> texts = new HashMap<>();

    private ApiServer() {
        JsonArray data = GSON.fromJson(new InputStreamReader(
                ApiServer.class.getResourceAsStream("books.json"), StandardCharsets.UTF_8), JsonArray.class);
        for (JsonElement element : data) {
            String name = element.getAsJsonObject().get("bookName").getAsString();
            Map<String, List<String>> directory = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> text : element.getAsJsonObject().getAsJsonObject("texts").entrySet()) {
                String[] key = text.getKey().split("/", 2);
                List<String> subTitles = directory.computeIfAbsent(key[0], title -> new ArrayList<>());
                if (key.length > 1) {
                    subTitles.add(key[1]);
                }
                texts.put(name + "/" + key[0] + "/" + (key.length > 1 ? key[1] : ""), text.getValue().getAsString());
            }
            List<Map<String, Object>> chapters = new ArrayList<>();
            directory.forEach((title, subTitles) -> chapters.add(Map.of("title", title, "childTileList", subTitles)));
            books.add(Map.of("bookName", name, "directory", chapters));
        }
    }

    /** Starts serving on 127.0.0.1:port (0 for any free port). */
    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/baZi/getAncientBooksPage", exchange -> {
            Map<String, String> query = query(exchange);
            int limit = Math.max(1, Integer.parseInt(query.getOrDefault("limit", "15")));
            int from = (Math.max(1, Integer.parseInt(query.getOrDefault("page", "1"))) - 1) * limit;
            List<Map<String, Object>> page = from >= api.books.size() ? List.of()
                    : api.books.subList(from, Math.min(api.books.size(), from + limit));
            answer(exchange, 200, page);
        });
        server.createContext("/api/baZi/getAncientBookContent", exchange -> {
            Map<String, String> query = query(exchange);
            String text = api.texts.get(query.get("bookName") + "/" + query.get("title") + "/" + query.getOrDefault("subTitle", ""));
            answer(exchange, text == null ? 404 : 200, text);
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int code, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.add("data", GSON.toJsonTree(data));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
    }
}
