/*
 * Campus server replacement (stubs/server): the Yiban tab. Its app groups with their apps, the
 * banners and headlines by data type, the articles newest first by page, and one article with its
 * content.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class YibanApi {
    private static final String PATH = "api/yiban/";

    YibanApi(CampusServer server) {
        server.route(PATH + "application", call -> {
            JsonArray groups = new JsonArray();
            for (JsonObject group : server.find("yibanApps", g -> true)) {
                JsonArray apps = new JsonArray();
                group.getAsJsonArray("apps").forEach(id -> apps.add(server.findOne("apps", "YYID", id.getAsString())));
                JsonObject item = new JsonObject();
                item.addProperty("YYFL", str(group, "YYFL"));
                item.add("DATA", apps);
                groups.add(item);
            }
            return ok(groups);
        });
        server.route(PATH + "showData", call -> ok(array(server.find("yibanData", d -> call.param("yiban_data_type").equals(str(d, "type"))))));
        server.route(PATH + "GetArticleList", call -> {
            List<JsonObject> articles = server.find("yibanArticles", a -> true);
            articles.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
            int page = Integer.parseInt(call.param("page"));
            int size = Integer.parseInt(call.param("pagesize"));
            JsonArray list = new JsonArray();
            for (JsonObject article : articles.subList(Math.min((page - 1) * size, articles.size()), Math.min(page * size, articles.size()))) {
                JsonObject item = article.deepCopy();
                item.remove("news_content");
                list.add(item);
            }
            return ok(list);
        });
        server.route(PATH + "getDetailByArticleId", call -> {
            JsonObject article = server.findOne("yibanArticles", "news_id", call.param("news_id"));
            return article == null ? fail("文章不存在") : ok(article);
        });
    }
}
