/*
 * Campus server replacement (stubs/server): the web pages of the light and H5 apps. A page is given
 * only to a caller whose Access-Token header (or accessToken cookie) decrypts, with the key of one of
 * the open sessions, to that session's user; it shows the app and the records it stands for (a news
 * article, a notice, a to-do with its application, ...) for that user. The pages that a tool, a
 * pop-up banner or a Yiban banner names, and the download page, open without signing in. Pictures
 * that pages upload are kept and served back.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class WebApi {
    private final CampusServer server;

    WebApi(CampusServer server) {
        this.server = server;
        server.route("lightApp/index", call -> page(call, server.findOne("apps", "YYID", call.param("yyid")), null));
        server.route("/pages", call -> {
            JsonObject app = server.find("apps", a -> str(a, "URL").endsWith("/pages/" + call.param("page"))).stream().findFirst().orElse(null);
            String named = app == null || tokenUser(call) == null ? named(call.param("page")) : null;
            return named != null ? CampusServer.page(named) : page(call, app, call.param("id"));
        });
        // the app's download page: the newest version for Android
        server.route("/webconsole/ydxy/promotion", call -> {
            JsonObject version = AccountApi.newest(server, "android");
            return CampusServer.page("<html><head><meta charset=\"utf-8\"></head><body><h3>下载地址</h3>"
                    + (version == null ? "<p>暂无安装包</p>" : "<p>Android " + str(version, "version") + "</p><p>" + str(version, "url") + "</p>") + "</body></html>");
        });
        server.route("api/file/uploadImages", call -> {
            if (call.user == null) {
                return fail("请先登录");
            }
            JsonArray urls = new JsonArray();
            for (Object[] file : call.files.values()) {
                urls.add(server.saveFile((String) file[0], (byte[]) file[1]));
            }
            return ok(urls);
        });
    }

    /**
     * The page of a tool, a pop-up banner or a Yiban banner that names this page, which opens without
     * signing in; null for none.
     */
    private String named(String page) {
        String[][] kinds = {{"tools", "toUrl", "title"}, {"popups", "URL", "BT"}, {"yibanData", "URL", "TITLE"}};
        for (String[] kind : kinds) {
            JsonObject record = server.find(kind[0], r -> str(r, kind[1]).split("\\?")[0].endsWith("/pages/" + page)).stream().findFirst().orElse(null);
            if (record != null) {
                return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + str(record, kind[2]) + "</h3></body></html>";
            }
        }
        return null;
    }

    /**
     * The user that the page's Access-Token names, or null.
     */
    JsonObject tokenUser(CampusServer.Call call) {
        String token = call.headers.get("access-token");
        String cookies = call.headers.getOrDefault("cookie", "");
        for (String cookie : cookies.split(";\\s*")) {
            if (token == null && cookie.startsWith("accessToken=")) {
                token = cookie.substring("accessToken=".length());
            }
        }
        if (token == null) {
            return null;
        }
        for (Map.Entry<String, String> session : server.sessions.entrySet()) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                byte[] key = MessageDigest.getInstance("MD5").digest(session.getKey().getBytes(StandardCharsets.UTF_8));
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                JsonObject head = JsonParser.parseString(new String(cipher.doFinal(Base64.getDecoder().decode(token)), StandardCharsets.UTF_8)).getAsJsonObject();
                if (session.getKey().equals(str(head, "sessionKey")) && session.getValue().equals(str(head, "userId"))) {
                    return server.userById(session.getValue());
                }
            } catch (Exception e) {
                // not this session's key
            }
        }
        return null;
    }

    private JsonObject page(CampusServer.Call call, JsonObject app, String id) {
        JsonObject user = tokenUser(call);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (user == null) {
            html.append("<h3>登录已失效，请重新登录</h3>");
        } else if (app == null) {
            html.append("<h3>应用不存在</h3>");
        } else {
            html.append("<h3>").append(str(app, "YYMC")).append("</h3><p>")
                    .append(str(user.getAsJsonObject("profile"), "userName")).append("，欢迎使用</p>");
            JsonObject record = id == null || id.isEmpty() ? null
                    : server.find(str(app, "YYID").equals("notice") ? "notices" : str(app, "YYID"), r -> str(r, "URL").endsWith("id=" + id)).stream().findFirst().orElse(null);
            if (record != null) {
                html.append("<h4>").append(str(record, record.has("TITLE") ? "TITLE" : "BT")).append("</h4><p>")
                        .append(str(record, record.has("SUBTITLE") ? "SUBTITLE" : "BMMC")).append("</p>");
            }
            // a to-do of the user shows the application it stands for, field by field
            JsonObject todo = id != null && "oa_todo".equals(str(app, "YYID")) ? server.findOne("todos", "id", id) : null;
            JsonObject apply = todo != null && str(todo, "userId").equals(str(user.getAsJsonObject("profile"), "userId"))
                    ? server.findOne("myApplies", "applyCode", str(todo, "docUnid")) : null;
            if (apply != null) {
                html.append("<h4>").append(str(apply, "subject")).append("</h4><p>").append(str(apply, "processName")).append("</p>");
                for (JsonElement field : server.findOne("workApplies", "processId", str(apply, "processId")).getAsJsonArray("fields")) {
                    html.append("<p>").append(str(field.getAsJsonObject(), "fieldScreenName")).append("：")
                            .append(str(apply.getAsJsonObject("values"), str(field.getAsJsonObject(), "fieldName"))).append("</p>");
                }
            }
        }
        return CampusServer.page(html.append("</body></html>").toString());
    }
}
