/*
 * Campus server replacement (stubs/server): the work tab. The app list is built from the app
 * records by category, with the user's own apps first ("myApp"); adding or removing an app changes
 * the user's list. The app market signs a user in with a token and a signature that this server
 * hands out and checks, and answers with its page. App clicks are counted.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class AppApi {
    private final CampusServer server;

    AppApi(CampusServer server) {
        this.server = server;
        server.route("api/app/getAppList", this::appList);
        server.route("api/app/updateApp", this::updateApp);
        server.route("api/app/isMarketEnabled", call -> ok(new JsonPrimitive("true".equals(server.config("market_enabled")))));
        server.route("open/appsso/getSingleAppStore", this::singleAppStore);
        server.route("/appstores/open/appsso/auth", this::marketPage);
        server.route("api/statistics/count", call -> {
            JsonObject click = new JsonObject();
            for (String name : new String[]{"source", "yyid", "actions"}) {
                click.addProperty(name, call.param(name));
            }
            click.addProperty("userId", call.userId());
            server.records("clicks").add(click);
            return ok(null);
        });
    }

    /**
     * The user's apps ("myApp") and then each category with its apps; for the settings list
     * (type "1") a category leaves out the apps already among the user's.
     */
    private JsonObject appList(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        JsonArray mine = call.user.getAsJsonArray("apps");
        JsonArray groups = new JsonArray();
        JsonObject myApps = group("myApp", "我的应用");
        for (JsonElement yyid : mine) {
            JsonObject app = server.findOne("apps", "YYID", yyid.getAsString());
            if (app != null) {
                myApps.getAsJsonArray("DATA").add(app);
            }
        }
        groups.add(myApps);
        for (JsonElement element : server.records("appCategories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject group = group(str(category, "TYPE"), str(category, "YYFL"));
            for (JsonObject app : server.find("apps", a -> str(a, "category").equals(str(category, "TYPE")))) {
                if (!"1".equals(call.param("type")) || !mine.contains(app.get("YYID"))) {
                    group.getAsJsonArray("DATA").add(app);
                }
            }
            groups.add(group);
        }
        return ok(groups);
    }

    private static JsonObject group(String type, String name) {
        JsonObject group = new JsonObject();
        group.addProperty("TYPE", type);
        group.addProperty("YYFL", name);
        group.add("DATA", new JsonArray());
        return group;
    }

    /**
     * Adds the app to the user's apps, or takes it out when it is there; answers with the group it
     * is in now.
     */
    private JsonObject updateApp(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        JsonObject app = server.findOne("apps", "YYID", call.param("yyid"));
        if (app == null) {
            return fail("应用不存在");
        }
        JsonArray mine = call.user.getAsJsonArray("apps");
        JsonObject group;
        if (mine.remove(app.get("YYID"))) {
            JsonObject category = server.findOne("appCategories", "TYPE", str(app, "category"));
            group = group(str(category, "TYPE"), str(category, "YYFL"));
        } else {
            mine.add(app.get("YYID"));
            group = group("myApp", "我的应用");
        }
        group.getAsJsonArray("DATA").add(app);
        return ok("设置成功", group);
    }

    private JsonObject singleAppStore(CampusServer.Call call) {
        if (call.user == null || !call.userId().equals(call.param("userId"))) {
            return fail("请先登录");
        }
        JsonObject sso = new JsonObject();
        sso.addProperty("appid", server.config("market_appid"));
        sso.addProperty("token", UUID.randomUUID().toString());
        sso.addProperty("signature", server.sign(server.config("market_appid"), call.userId(), str(sso, "token")));
        JsonObject record = sso.deepCopy();
        record.addProperty("userId", call.userId());
        server.records("ssoTokens").add(record);
        return ok(sso);
    }

    /**
     * The market page for a valid sign-in form (a token is good once); a refusal page otherwise.
     */
    private JsonObject marketPage(CampusServer.Call call) {
        JsonObject token = server.findOne("ssoTokens", "token", call.param("token"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>应用市场</title></head><body>");
        if (token == null || !str(token, "userId").equals(call.param("userId"))
                || !server.sign(call.param("appId"), call.param("userId"), call.param("token")).equals(call.param("signature"))) {
            html.append("<h3>登录失败</h3>");
        } else {
            server.records("ssoTokens").remove(token);
            html.append("<h3>应用市场</h3><ul>");
            for (JsonObject app : server.find("apps", a -> "appStore".equals(str(a, "category")))) {
                html.append("<li>").append(str(app, "YYMC")).append("</li>");
            }
            html.append("</ul>");
        }
        return CampusServer.page(html.append("</body></html>").toString());
    }
}
