package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's REST backend, which can't be had here. Not the real server: a small HTTP
 * server on 127.0.0.1 that answers the API paths the app calls under /api/ from its own state,
 * seeded from seed.json and the seed-*.json beside it, and serves files under /files/. Each part
 * of the app has its routes in a class of its own here, registered in the constructor.
 */
public class StandInBackend {

    interface Handler {
        JsonObject handle(HttpExchange exchange) throws IOException;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Path files;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> dropped = ConcurrentHashMap.newKeySet();
    private final JsonObject state;
    private int nextFile;

    private StandInBackend(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            state = gson.fromJson(reader, JsonObject.class);
        }
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(seedFile.toAbsolutePath().getParent(), "seed-*.json")) {
            for (Path seed : seeds) {
                try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
                    gson.fromJson(reader, JsonObject.class).entrySet().forEach(entry -> state.add(entry.getKey(), entry.getValue()));
                }
            }
        }
        files = Files.createTempDirectory("stand-in-files");
        routes.put("POST login", this::login);
        routes.put("GET image_baseurl", exchange -> success("image_base_url", filesUrl()));
        PhysicalVerificationRoutes.register(this);
        AdvisoryRoutes.register(this, new MasterDataRoutes(this)::pending);
        new InspectionRoutes(this);
        new DeskRoutes(this);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::api);
        server.createContext("/files/", this::file);
        server.start();
    }

    /** Starts a backend on a free port of 127.0.0.1. */
    public static StandInBackend start(Path seedFile) throws IOException {
        return new StandInBackend(seedFile);
    }

    /** The address the app's server setting (nird.base_url) points at. */
    public String apiUrl() {
        return baseUrl() + "api/";
    }

    public String filesUrl() {
        return baseUrl() + "files/";
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * While on, requests to the route ("POST login", say) get their connection closed with no
     * reply, as when the network fails.
     */
    public void drop(String methodAndPath, boolean on) {
        if (on) {
            dropped.add(methodAndPath);
        } else {
            dropped.remove(methodAndPath);
        }
    }

    void route(String methodAndPath, Handler handler) {
        routes.put(methodAndPath, handler);
    }

    /** The backend's data: the seeds' top-level keys, changed by what the app submits. */
    JsonObject state() {
        return state;
    }

    private JsonObject login(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        for (JsonElement element : state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").equals(request.get("username"))
                    && user.get("password").equals(request.get("password"))) {
                JsonObject data = user.deepCopy();
                data.remove("password");
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "success");
                reply.add("data", data);
                return reply;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "failure");
        reply.addProperty("message", "Invalid username or password");
        return reply;
    }

    /** A top-level array of the state; an empty one is added when the seeds hold none. */
    JsonArray array(String key) {
        if (!state.has(key)) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }

    /** The objects of a state array whose member equals the value; a null value matches an absent member. */
    List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array(key)) {
            if (text(element.getAsJsonObject(), field).equals(value == null ? "" : value)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first of those objects, or null. */
    JsonObject first(String key, String field, String value) {
        List<JsonObject> found = where(key, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A success reply whose data holds one member: a JSON element or a string. */
    static JsonObject data(String key, Object value) {
        JsonObject data = new JsonObject();
        if (value instanceof JsonElement) {
            data.add(key, (JsonElement) value);
        } else {
            data.addProperty(key, (String) value);
        }
        return reply("success", data);
    }

    /** A reply with its status, and its data unless that is null. */
    static JsonObject reply(String status, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    /** A string member, or "" when absent or null. */
    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject success(String key, String value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty(key, value);
        return reply;
    }

    JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = gson.fromJson(reader, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }
    }

    /** The request's query parameters. */
    static Map<String, String> query(HttpExchange exchange) {
        return fields(exchange.getRequestURI().getRawQuery());
    }

    /** An application/x-www-form-urlencoded body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> fields(String raw) {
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

    /**
     * A multipart/form-data body: text parts by name; a part with a file name is stored under
     * /files/ and its stored name given under the part's name.
     */
    Map<String, String> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int headersStart = at + boundary.length() + 2;
            int next = text.indexOf(boundary, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            String headers = text.substring(headersStart, headersEnd);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2;
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName == null) {
                parts.put(name, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
            } else {
                String stored = (++nextFile) + "-" + Paths.get(fileName).getFileName();
                Files.write(files.resolve(stored), Arrays.copyOfRange(body, contentStart, contentEnd));
                parts.put(name, stored);
            }
            at = next;
        }
        return parts;
    }

    /** Stores bytes under /files/ with a new name ending in the given one; gives the stored name. */
    String saveFile(String name, byte[] bytes) throws IOException {
        String stored = (++nextFile) + "-" + name;
        Files.write(files.resolve(stored), bytes);
        return stored;
    }

    private static String headerParam(String headers, String param) {
        int at = headers.indexOf(" " + param + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + param + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + param.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        if (dropped.contains(exchange.getRequestMethod() + " " + path)) {
            exchange.close();
            return;
        }
        Handler handler = routes.get(exchange.getRequestMethod() + " " + path);
        if (handler == null) {
            send(exchange, 404, "application/json", "{\"status\":\"failure\",\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", gson.toJson(handler.handle(exchange)).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
