/*
 * Campus server replacement (stubs/server): the school. The overview's banner and sections (each a
 * small page), the scenery pictures (newest, most liked, one's own with their review state; likes,
 * uploads waiting for review and deletions are kept) and sign-in: the open period and one sign-in a
 * day with its place.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.contains;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.reply;
import static campusserver.CampusServer.str;

class SchoolApi {
    private final CampusServer server;

    SchoolApi(CampusServer server) {
        this.server = server;
        server.route("api/schoolIndex/index", call -> {
            JsonArray modules = new JsonArray();
            List<JsonObject> sections = server.find("schoolSections", s -> true);
            for (int i = 0; i < sections.size(); i++) {
                JsonObject module = new JsonObject();
                module.addProperty("NAME", str(sections.get(i), "NAME"));
                module.addProperty("ICON", "appstores/common/image/" + str(sections.get(i), "ICON"));
                module.addProperty("URL", "/mobileapi_ydxy/open/school/section?index=" + i);
                modules.add(module);
            }
            JsonObject index = new JsonObject();
            index.addProperty("banner", "appstores/common/image/banner1.png");
            index.add("module", modules);
            return ok(index);
        });
        server.route("open/school/section", call -> {
            List<JsonObject> sections = server.find("schoolSections", s -> true);
            int index;
            try {
                index = Integer.parseInt(call.param("index"));
            } catch (NumberFormatException e) {
                index = -1;
            }
            JsonObject section = index >= 0 && index < sections.size() ? sections.get(index) : null;
            return CampusServer.page("<html><head><meta charset=\"utf-8\"></head><body>"
                    + (section == null ? "<h3>页面不存在</h3>" : "<h3>" + str(section, "NAME") + "</h3><p>" + str(section, "TEXT") + "</p>")
                    + "</body></html>");
        });
        server.route("open/scenery/TypeForPic", call -> {
            String userId = call.param("userId");
            List<JsonObject> pics = "my".equals(call.param("type"))
                    ? server.find("sceneryPics", p -> !userId.isEmpty() && userId.equals(str(p, "userId")))
                    : server.find("sceneryPics", p -> str(p, "VERIFY").isEmpty() || "1".equals(str(p, "VERIFY")));
            pics.sort("hottest".equals(call.param("type"))
                    ? Comparator.comparingInt((JsonObject p) -> -p.getAsJsonArray("likes").size())
                    : Comparator.comparing((JsonObject p) -> str(p, "time")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject pic : pics) {
                JsonObject item = new JsonObject();
                item.addProperty("PICID", str(pic, "PICID"));
                item.addProperty("PIC_URL", server.address() + (server.hasFile(str(pic, "file")) ? "/files/" : "/appstores/common/image/") + str(pic, "file"));
                item.addProperty("WIDTH", str(pic, "WIDTH"));
                item.addProperty("HEIGHT", str(pic, "HEIGHT"));
                item.addProperty("LIKE_COUNT", pic.getAsJsonArray("likes").size());
                item.addProperty("ISLIKE", contains(pic, "likes", userId) ? 1 : 0);
                item.addProperty("XM", name(str(pic, "userId")));
                item.addProperty("verifyState", "my".equals(call.param("type")) ? "1" : "0");
                item.addProperty("VERIFY", str(pic, "VERIFY"));
                list.add(item);
            }
            return ok(list);
        });
        server.route("api/scenery/addLike", call -> {
            JsonObject pic = server.findOne("sceneryPics", "PICID", call.param("PICID"));
            if (pic == null || call.user == null) {
                return fail("图片不存在");
            }
            boolean liked = contains(pic, "likes", call.userId());
            if (!liked) {
                pic.getAsJsonArray("likes").add(call.userId());
            }
            return ok(new JsonPrimitive(String.valueOf(!liked)));
        });
        server.route("api/scenery/addMyPIC", call -> {
            if (call.user == null || call.files.isEmpty()) {
                return fail(call.user == null ? "请先登录" : "请选择图片");
            }
            for (Object[] file : call.files.values()) {
                JsonObject pic = new JsonObject();
                int id = 1;
                for (JsonObject other : server.find("sceneryPics", p -> true)) {
                    id = Math.max(id, Integer.parseInt(str(other, "PICID").substring(1)) + 1);
                }
                pic.addProperty("PICID", "S" + id);
                pic.addProperty("file", server.fileId(server.saveFile((String) file[0], (byte[]) file[1])));
                pic.addProperty("WIDTH", "720");
                pic.addProperty("HEIGHT", "360");
                pic.addProperty("userId", call.userId());
                pic.add("likes", new JsonArray());
                // waits for review ("2") before it shows to everyone ("1")
                pic.addProperty("VERIFY", "2");
                pic.addProperty("time", java.time.LocalDateTime.now().toString());
                server.records("sceneryPics").add(pic);
            }
            JsonObject reply = reply("0", "上传成功", new JsonPrimitive("ok"));
            reply.addProperty("desc", "1");
            return reply;
        });
        server.route("api/scenery/delMyPic", call -> {
            JsonObject pic = server.findOne("sceneryPics", "PICID", call.param("PICID"));
            boolean mine = pic != null && call.userId().equals(str(pic, "userId"));
            if (mine) {
                server.records("sceneryPics").remove(pic);
            }
            JsonObject result = new JsonObject();
            result.addProperty("flag", mine);
            return ok(result);
        });
        server.route("api/punchCard/findOpenPermission", call -> {
            JsonObject permission = server.find("punchCardSettings", s -> true).get(0).deepCopy();
            permission.addProperty("punchCardStatus", today(call.userId()) != null);
            return ok(permission);
        });
        server.route("api/punchCard/findPunchCardRecord", call -> {
            List<JsonObject> records = server.find("punchCards", r -> call.param("customerId").equals(str(r, "userId")) && call.userId().equals(str(r, "userId")));
            records.sort(Comparator.comparing((JsonObject r) -> str(r, "card_time")).reversed());
            return ok(array(records));
        });
        server.route("api/punchCard/addPunchCardRecord", call -> {
            if (call.user == null || call.param("place").isEmpty()) {
                return fail(call.user == null ? "请先登录" : "没有定位到地点");
            }
            if (today(call.userId()) != null) {
                return fail("今天已经签到过了");
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", call.userId());
            record.addProperty("card_time", call.param("card_time"));
            record.addProperty("place", call.param("place"));
            server.records("punchCards").add(record);
            return ok(record);
        });
    }

    /**
     * The user's sign-in of today, or null.
     */
    private JsonObject today(String userId) {
        String date = LocalDate.now().toString();
        return server.find("punchCards", r -> userId.equals(str(r, "userId")) && str(r, "card_time").startsWith(date)).stream().findFirst().orElse(null);
    }

    private String name(String userId) {
        JsonObject user = server.userById(userId);
        JsonObject contact = server.findOne("contacts", "GH", userId);
        return user != null ? str(user.getAsJsonObject("profile"), "userName") : contact != null ? str(contact, "XM") : userId;
    }
}
