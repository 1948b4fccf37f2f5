/*
 * Stand-in for the campus server (stubs/server): a small working replacement built on the JDK
 * HttpServer and Gson. It answers the app's calls from the seed data in stubs/server/seed.json:
 * sign-in checks the account and password of the seed users and hands out a session key, sign-out
 * ends it, and every other call returns the data that the seed file keeps under its path.
 * Responses use the app's envelope {code, msg, desc, data}; code "0" is success.
 */
package campusserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CampusServer {
    private static final Gson GSON = new Gson();
    private final JsonObject seed;
    private final Map<String, String> sessions = new HashMap<>();
    private HttpServer server;

    public CampusServer(String seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, JsonObject.class);
        }
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(exchange.getRequestBody());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        } else if (contentType.startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> entry : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class).entrySet()) {
                params.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
            }
        }
        JsonObject reply = answer(path, params, exchange.getRequestHeaders().getFirst("sessionKey"));
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonObject answer(String path, Map<String, String> params, String sessionKey) {
        if (path.endsWith("/auth/login")) {
            return login(params.get("account"), params.get("password"));
        }
        if (path.endsWith("/auth/logout")) {
            sessions.values().remove(params.get("userId"));
            return reply("0", "已退出", null);
        }
        if (path.endsWith("/user/checkDevice")) {
            return reply("0", "", seed.get("deviceVerified"));
        }
        if (path.endsWith("/config/getConfig")) {
            JsonObject config = seed.getAsJsonObject("config");
            return config.has(params.get("key")) ? reply("0", "", config.get(params.get("key"))) : reply("1", "没有该配置项", null);
        }
        // data that belongs to the signed-in user comes first, then the data common to all users
        String key = path.replaceFirst("^/mobileapi_ydxy/", "");
        JsonObject user = userById(sessions.get(sessionKey));
        if (user != null && user.has("responses") && user.getAsJsonObject("responses").has(key)) {
            return reply("0", "", user.getAsJsonObject("responses").get(key));
        }
        JsonObject responses = seed.getAsJsonObject("responses");
        if (responses.has(key)) {
            return reply("0", "", responses.get(key));
        }
        System.out.println("[campus server] no data for " + path + " " + params);
        return reply("1", "服务器没有该接口的数据", null);
    }

    private JsonObject login(String account, String password) {
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("account").getAsString().equals(account)) {
                if (!user.get("password").getAsString().equals(password)) {
                    return reply("1", "账号或密码错误", null);
                }
                JsonObject profile = user.getAsJsonObject("profile").deepCopy();
                String sessionKey = UUID.randomUUID().toString();
                sessions.put(sessionKey, profile.get("userId").getAsString());
                profile.addProperty("session_key", sessionKey);
                return reply("0", "登录成功", profile);
            }
        }
        return reply("1", "账号或密码错误", null);
    }

    private JsonObject userById(String userId) {
        for (JsonElement element : seed.getAsJsonArray("users")) {
            if (element.getAsJsonObject().getAsJsonObject("profile").get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.addProperty("desc", "");
        reply.add("data", data);
        return reply;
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
