// Stand-in for the app's backend server: a small in-memory HTTP server on a free localhost port,
// started in-process by tests and by the start command. Its state starts from backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BackendServer {

    /** One endpoint: reads the request and the state, returns the envelope's data (or throws ApiError). */
    public interface Route {
        Object handle(Request request, BackendState state);
    }

    /** A failure answered as {"message":..., "error":..., "data":null} with the given HTTP status. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A route's answer that is the whole response body, not wrapped in the envelope. */
    public static final class Unwrapped {
        final Object body;

        public Unwrapped(Object body) {
            this.body = body;
        }
    }

    /** A route's answer that is a whole non-JSON body, such as an image. */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The parts of an HTTP request a route reads: query, form fields, multipart parts or JSON body, bearer token. */
    public static final class Request {
        public final String method;
        public final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final Map<String, Multipart.Part> parts;
        final JsonElement json;
        final String authorization;

        Request(String method, String path, Map<String, String> query, Map<String, String> form,
                Map<String, Multipart.Part> parts, JsonElement json, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.parts = parts;
            this.json = json;
            this.authorization = authorization;
        }

        /** A part of a multipart/form-data body, or null. */
        public Multipart.Part part(String name) {
            return parts.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        /** A form field, or else a top-level member of a JSON object body. */
        public String field(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.isJsonObject()) {
                JsonElement value = json.getAsJsonObject().get(name);
                if (value != null && !value.isJsonNull()) {
                    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
                }
            }
            return null;
        }

        public <T> T body(Class<T> type) {
            return json == null ? null : GSON.fromJson(json, type);
        }

        /** The token of an "Authorization: bearer TOKEN" header, or null. */
        public String bearerToken() {
            if (authorization == null) {
                return null;
            }
            String value = authorization.trim();
            if (value.regionMatches(true, 0, "bearer ", 0, 7)) {
                value = value.substring(7).trim();
            }
            return value.isEmpty() ? null : value;
        }

        /** The user that holds the bearer token; a missing or unknown token is answered 401. */
        public BackendState.User user(BackendState state) {
            BackendState.User user = state.userByToken(bearerToken());
            if (user == null) {
                throw new ApiError(401, "Please sign in again");
            }
            return user;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final BackendState state;
    private final OrderSocket socket;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();

    private BackendServer(HttpServer http, BackendState state, OrderSocket socket) {
        this.http = http;
        this.state = state;
        this.socket = socket;
        CommonRoutes.register(this);
        UserRoutes.register(this);
        FoodRoutes.register(this);
        GroceryRoutes.register(this);
        PaymentRoutes.register(this);
        ImageRoutes.register(this);
        state.setBaseUrl(baseUrl());
        http.createContext("/", this::serve);
    }

    /** Binds 127.0.0.1 on a free port (and the socket.io side on another), with state loaded from the seed, and starts serving. */
    public static BackendServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            BackendState state = BackendState.fromSeed();
            BackendServer server = new BackendServer(http, state, OrderSocket.start(state));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not bind a port", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The socket.io server's URL: the app's socket URL setting. */
    public String socketUrl() {
        return socket.url();
    }

    /** Test hook: whether a socket client signed in as the user is connected (and gets its order events). */
    public boolean socketConnected(long userId) {
        return socket.connected(userId);
    }

    /** The in-memory state, for tests to read and change. */
    public BackendState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    /** Adds an endpoint; path as in the app's Retrofit annotation, without a leading slash. */
    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Adds an endpoint for every path under the prefix (which ends with a slash). */
    void routePrefix(String method, String prefix, Route route) {
        prefixRoutes.put(method + " " + prefix, route);
    }

    private Route prefixRoute(String method, String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? null : prefixRoutes.get(method + " " + path.substring(0, slash + 1));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject envelope = new JsonObject();
        JsonElement body = envelope;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Route route = routes.getOrDefault(method + " " + path, prefixRoute(method, path));
            if (route == null) {
                throw new ApiError(404, "No route for " + method + " /" + path);
            }
            Object data = route.handle(readRequest(exchange, method, path), state);
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                exchange.getResponseHeaders().set("Content-Type", raw.contentType);
                exchange.sendResponseHeaders(200, raw.bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(raw.bytes);
                }
                return;
            } else if (data instanceof Unwrapped) {
                body = GSON.toJsonTree(((Unwrapped) data).body);
            } else {
                envelope.addProperty("message", "Success");
                envelope.add("error", null);
                envelope.add("data", GSON.toJsonTree(data));
            }
        } catch (ApiError e) {
            status = e.status;
            body = errorEnvelope(e.getMessage(), status == 404 ? "Not Found" : "Request failed");
        } catch (RuntimeException e) {
            status = 500;
            body = errorEnvelope("Server error", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject errorEnvelope(String message, String error) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("message", message);
        envelope.addProperty("error", error);
        envelope.add("data", null);
        return envelope;
    }

    private static Request readRequest(HttpExchange exchange, String method, String path) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, Multipart.Part> parts = new LinkedHashMap<>();
        JsonElement json = null;
        if (!body.isEmpty()) {
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                parts = Multipart.parse(raw, contentType);
            } else if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                form = parseForm(body);
            } else {
                try {
                    json = JsonParser.parseString(body);
                } catch (RuntimeException e) {
                    throw new ApiError(400, "Body is neither JSON nor form-urlencoded");
                }
            }
        }
        return new Request(method, path, query, form, parts, json,
                exchange.getRequestHeaders().getFirst("Authorization"));
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    /** Starts the server and prints its base URL, then its socket URL; it serves until the process ends. */
    public static void main(String[] args) {
        BackendServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.println(server.socketUrl());
        System.out.flush();
    }
}
