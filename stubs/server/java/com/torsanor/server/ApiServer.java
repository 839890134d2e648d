/*
 * Stand-in for the app's API servers (the app host, the management host and the file hosts), which can't be
 * had here. Plain Java on the JDK's com.sun.net.httpserver, on a free loopback port. It serves the paths of
 * the app's Retrofit interfaces from a JSON data file (stubs/server/data.json, or one a run names), keeps
 * that data in memory and applies each write to it, so the next read shows it. The user is known by the
 * "token" header that the app's HttpClient sends. Each area's paths are registered by its Routes class.
 */
package com.torsanor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ApiServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An area's paths. */
    public interface Routes {
        void register(ApiServer server);
    }

    /** Answers one request: a JsonElement or bean is sent as JSON, a byte[] as a binary body. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static List<Routes> routes() {
        return Arrays.<Routes>asList(
                // routes: one line an area
                new ActivityRoutes(),
                new InvoiceRoutes(),
                new CouponRoutes(),
                new PlugZipRoutes(),
                new ScanRoutes(),
                new CommunityRoutes(),
                new ChallengeRoutes(),
                new SpotRoutes(),
                new CoreRoutes()
        );
    }

    public final JsonObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private HttpServer server;

    public ApiServer(File dataFile) throws IOException {
        this(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    public ApiServer(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        for (Routes r : routes()) {
            r.register(this);
        }
    }

    /** The data file that ships: stubs/server/data.json under the project, or the system property api.data. */
    public static File defaultDataFile() {
        String named = System.getProperty("api.data");
        return new File(named != null && !named.isEmpty() ? named : "stubs/server/data.json");
    }

    public static ApiServer start() throws IOException {
        return new ApiServer(defaultDataFile()).start(0);
    }

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void get(String path, Handler handler) {
        handlers.put("GET " + path, handler);
    }

    public void post(String path, Handler handler) {
        handlers.put("POST " + path, handler);
    }

    /** Gives a new token for the user with this id; the user is known by it from then on. */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public synchronized JsonObject userById(String id) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject ok(Object payload) {
        return ok(payload, "成功");
    }

    public static JsonObject ok(Object payload, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", message);
        reply.add("data", payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
        return reply;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    /** One page (1-based) of a list, as {records, total, size, current, pages}. */
    public static JsonObject page(JsonArray all, int page, int size) {
        JsonArray records = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            records.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.addProperty("total", all.size());
        result.addProperty("size", size);
        result.addProperty("current", page);
        result.addProperty("pages", size <= 0 ? 0 : (all.size() + size - 1) / size);
        return result;
    }

    /** The request as a handler sees it: query and form parameters together, and the user of its token. */
    public final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final String token;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            token = exchange.getRequestHeaders().getFirst("token");
            this.body = body;
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /** The user the token names, or null. */
        public JsonObject user() {
            String id = token == null ? null : tokens.get(token);
            return id == null ? null : userById(id);
        }

        /** A JSON body sent with @Body. */
        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Request request = new Request(exchange, body);
            Handler handler = handlers.get(request.method + " " + request.path);
            Object reply;
            int status = 200;
            if (handler == null) {
                status = 404;
                reply = fail(404, "no such path: " + request.path);
            } else {
                synchronized (this) {
                    reply = handler.handle(request);
                }
            }
            byte[] out;
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            } else {
                JsonElement json = reply instanceof JsonElement ? (JsonElement) reply : GSON.toJsonTree(reply);
                out = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            byte[] out = GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
