/*
 * Stand-in for the campus server (stubs/server): a small working replacement built on the JDK
 * HttpServer and Gson. It keeps the records of stubs/server/seed.json in memory by kind (users,
 * apps, news, notifications, ...); each endpoint, registered by one of the module classes beside
 * this file, computes its answer from those records, the signed-in user and the call's parameters,
 * and keeps what a call writes for later calls. Responses use the app's envelope
 * {code, msg, desc, data}; code "0" is success.
 */
package campusserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class CampusServer {
    static final Gson GSON = new Gson();
    private final String seedFile;
    JsonObject seed;
    final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final String imageDir;
    private HttpServer server;

    /**
     * One endpoint: computes the reply for a call.
     */
    interface Handler {
        JsonObject handle(Call call);
    }

    /**
     * A call: its parameters (query, form or JSON body) and the signed-in user (null for a guest).
     */
    static class Call {
        final Map<String, String> params;
        final JsonObject user;
        final String sessionKey;
        final Map<String, String> headers = new HashMap<>();
        /**
         * Uploaded files: part name to {filename, bytes}.
         */
        final Map<String, Object[]> files = new HashMap<>();

        Call(Map<String, String> params, JsonObject user, String sessionKey) {
            this.params = params;
            this.user = user;
            this.sessionKey = sessionKey;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        String userId() {
            return user == null ? "" : str(user.getAsJsonObject("profile"), "userId");
        }

        String profile(String field) {
            return user == null ? "" : str(user.getAsJsonObject("profile"), field);
        }
    }

    public CampusServer(String seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        imageDir = Paths.get(seedFile).resolveSibling("images").toString();
        new AccountApi(this);
        new HomeApi(this);
        new AppApi(this);
        new ContactApi(this);
        new StaffApi(this);
        new MeetingApi(this);
        new ScheduleApi(this);
        new AttendanceApi(this);
        new FeedbackApi(this);
        new InspectionApi(this);
        new WorkApplyApi(this);
        new TodoProcessApi(this);
        new IssueApi(this);
        new SchoolApi(this);
        new StudentScoreApi(this);
        new ScoreReportApi(this);
        new ExamApi(this);
        new CircleApi(this);
        new MarketApi(this, "api/market/", "marketPosts");
        new MarketApi(this, "/mobileapi/campus/circle/", "circlePosts");
        new YibanApi(this);
        new LibraryApi(this);
        new WebApi(this);
    }

    /**
     * Back to the seed data: the records of the seed file, no sessions, no uploads.
     */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, JsonObject.class);
        }
        sessions.clear();
        uploads.clear();
    }

    /**
     * The records of a kind ("users" for the users, "sessions" for the signed-in users) as JSON
     * text, for a test to read.
     */
    public synchronized String json(String kind) {
        return GSON.toJson("users".equals(kind) ? seed.get("users") : "sessions".equals(kind) ? sessions.values() : records(kind));
    }

    /**
     * Adds a record given as JSON text.
     */
    public synchronized void add(String kind, String json) {
        records(kind).add(GSON.fromJson(json, JsonObject.class));
    }

    /**
     * Ends every session, as when they expire.
     */
    public synchronized void endSessions() {
        sessions.clear();
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The records of one kind; a kind the seed lacks starts empty.
     */
    public JsonArray records(String kind) {
        JsonObject records = seed.getAsJsonObject("records");
        if (!records.has(kind)) {
            records.add(kind, new JsonArray());
        }
        return records.getAsJsonArray(kind);
    }

    List<JsonObject> find(String kind, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : records(kind)) {
            if (test.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    JsonObject findOne(String kind, String field, String value) {
        List<JsonObject> found = find(kind, r -> value.equals(str(r, field)));
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject userById(String userId) {
        for (JsonElement element : seed.getAsJsonArray("users")) {
            if (str(element.getAsJsonObject().getAsJsonObject("profile"), "userId").equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The signature of a sign-in token that this server hands to an app (SHA-256 over the app, the
     * user, the token and the server's secret).
     */
    String sign(String appId, String userId, String token) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest((appId + userId + token + config("sso_secret")).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String config(String key) {
        JsonObject config = seed.getAsJsonObject("config");
        return config.has(key) ? config.get(key).getAsString() : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/appstores/common/image/") && uploads.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
            sendFile(exchange, path.substring(path.lastIndexOf('/') + 1));
            return;
        }
        if (path.startsWith("/appstores/common/image/") || path.startsWith("/pages/") && path.endsWith(".png")) {
            sendImage(exchange, path.substring(path.lastIndexOf('/') + 1));
            return;
        }
        if (path.endsWith("/open/common/post/picture")) {
            sendImage(exchange, parseQuery(exchange.getRequestURI().getRawQuery()).get("uuid") + ".png");
            return;
        }
        if (path.startsWith("/files/") || path.startsWith("/mobileapi_ydxy/open/image/")) {
            sendFile(exchange, path.substring(path.lastIndexOf('/') + 1));
            return;
        }
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(exchange.getRequestBody());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        Map<String, Object[]> files = new HashMap<>();
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
        } else if (contentType.startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> entry : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class).entrySet()) {
                params.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
            }
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        JsonObject reply = answer(path, params, headers, files);
        boolean page = reply.has("page");
        byte[] bytes = (page ? reply.get("page").getAsString() : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The pictures that records name (app icons, banners, news), from stubs/server/images.
     */
    private void sendImage(HttpExchange exchange, String name) throws IOException {
        java.nio.file.Path file = Paths.get(imageDir, name);
        byte[] bytes = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized JsonObject answer(String path, Map<String, String> params, Map<String, String> headers, Map<String, Object[]> files) {
        String key = path.replaceFirst("^/mobileapi_ydxy/", "");
        if (key.startsWith("/pages/")) {
            params.put("page", key.substring("/pages/".length()));
            key = "/pages";
        }
        Handler handler = routes.get(key);
        if (handler == null) {
            System.out.println("[campus server] no endpoint " + path + " " + params);
            return reply("1", "服务器没有该接口", null);
        }
        String sessionKey = headers.get("sessionkey");
        String userId = sessionKey == null ? null : sessions.get(sessionKey);
        Call call = new Call(params, userId == null ? null : userById(userId), sessionKey);
        call.headers.putAll(headers);
        call.files.putAll(files);
        return handler.handle(call);
    }

    /**
     * Keeps an uploaded file; answers with the address it is served at.
     */
    String saveFile(String name, byte[] bytes) {
        String id = UUID.randomUUID() + "-" + name;
        uploads.put(id, bytes);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + id;
    }

    /**
     * The name of a kept file, from the address saveFile answered with.
     */
    String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    String fileId(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    boolean hasFile(String id) {
        return uploads.containsKey(id);
    }

    private void sendFile(HttpExchange exchange, String id) throws IOException {
        byte[] bytes = uploads.get(java.net.URLDecoder.decode(id, StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Object[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = field(head, "name");
            String fileName = field(head, "filename");
            if (fileName == null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                // several files may come under one name; each is kept
                files.put(files.containsKey(name) ? name + "#" + files.size() : name, new Object[]{new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content.getBytes(StandardCharsets.ISO_8859_1)});
            }
        }
    }

    private static String field(String head, String name) {
        int start = head.indexOf(" " + name + "=\"");
        return start < 0 ? null : head.substring(start + name.length() + 3, head.indexOf('"', start + name.length() + 3));
    }

    /**
     * A web page instead of the JSON envelope.
     */
    static JsonObject page(String html) {
        JsonObject page = new JsonObject();
        page.addProperty("page", html);
        return page;
    }

    static JsonObject ok(JsonElement data) {
        return reply("0", "", data);
    }

    static JsonObject ok(String msg, JsonElement data) {
        return reply("0", msg, data);
    }

    /**
     * A refusal: its reason as msg, and as desc, where some screens read it.
     */
    static JsonObject fail(String msg) {
        JsonObject reply = reply("1", msg, null);
        reply.addProperty("desc", msg);
        return reply;
    }

    static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.addProperty("desc", "");
        reply.add("data", data);
        return reply;
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    static boolean contains(JsonObject record, String field, String value) {
        return record.has(field) && record.getAsJsonArray(field).contains(new JsonPrimitive(value));
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        new CampusServer(args.length > 0 ? args[0] : "stubs/server/seed.json").start(args.length > 1 ? Integer.parseInt(args[1]) : 8099);
        System.out.println("campus server on http://127.0.0.1:" + (args.length > 1 ? args[1] : "8099"));
    }
}
