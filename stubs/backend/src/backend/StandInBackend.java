package backend;

import com.google.gson.Gson;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's REST backend, which can't be had here. Not the real server: a small HTTP
 * server on 127.0.0.1 that answers the API paths the app calls under /api/ from its own state,
 * seeded from seed.json, and serves files under /files/.
 */
public class StandInBackend {

    private interface Handler {
        JsonObject handle(HttpExchange exchange) throws IOException;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Path files;
    private final Map<String, Handler> routes = new HashMap<>();
    private final JsonObject state;

    private StandInBackend(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            state = gson.fromJson(reader, JsonObject.class);
        }
        files = Files.createTempDirectory("stand-in-files");
        routes.put("POST login", this::login);
        routes.put("GET image_baseurl", exchange -> success("image_base_url", filesUrl()));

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

    private static JsonObject success(String key, String value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty(key, value);
        return reply;
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = gson.fromJson(reader, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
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
