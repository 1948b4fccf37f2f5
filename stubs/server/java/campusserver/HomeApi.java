/*
 * Campus server replacement (stubs/server): the home tab and the messages. The home list is built
 * module by module (seed "homeModules": guest and user lists) from the records: today's courses and
 * schedule items of the user, the newest news and notices, the user's documents and open to-dos,
 * the user's apps with their unread counts. Notifications are the user's own, newest first, ten a
 * page, with a read mark per user; pop-up banners are shown to each user once; scanned codes sign
 * in on another device, sign in to a meeting or open a work-flow page.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.contains;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class HomeApi {
    private static final int PAGE_SIZE = 10;
    private final CampusServer server;

    HomeApi(CampusServer server) {
        this.server = server;
        server.route("open/homepageModule/getMainList", call -> ok(modules("guest", call)));
        server.route("api/homePage/getWorkList", call -> call.user == null ? fail("请先登录") : ok(modules("user", call)));
        server.route("api/homePage/getBanners", this::popups);
        server.route("api/messageShow/getNotifications", this::notifications);
        server.route("api/messageShow/updateStatus", this::markRead);
        server.route("api/messageShow/getMessageDetail", call -> {
            JsonObject message = notification(call);
            return message == null ? fail("消息不存在") : ok(message.get("CONTENT"));
        });
        server.route("api/app/getUnreadNum", this::unreadNums);
        server.route("api/scan/confirmLogin", this::confirmLogin);
        server.route("api/scan/meetingSign", this::meetingSign);
        server.route("api/scan/bpm", call -> {
            JsonObject rule = server.findOne("bpmRules", "id", query(call.param("bpmUrl"), "id"));
            if (rule == null) {
                return fail("无效的二维码");
            }
            JsonObject bpm = new JsonObject();
            bpm.addProperty("jumpUrl", str(rule, "url"));
            return ok(bpm);
        });
    }

    private JsonArray modules(String list, CampusServer.Call call) {
        JsonArray modules = new JsonArray();
        for (JsonElement element : server.seed.getAsJsonObject("homeModules").getAsJsonArray(list)) {
            JsonObject config = element.getAsJsonObject();
            if (config.has("userType") && !str(config, "userType").equals(call.profile("userType"))) {
                continue;
            }
            JsonObject module = new JsonObject();
            module.addProperty("MODULETYPE", str(config, "MODULETYPE"));
            module.addProperty("NAME", str(config, "NAME"));
            module.addProperty("icon_size", str(config, "icon_size"));
            switch (str(config, "MODULETYPE")) {
                case "1":
                    module.addProperty("CONTENT", "{\"meeting\":\"" + ("true".equals(call.profile("isAdmin")) ? "1" : "0") + "\"}");
                    module.add("data1", todaySchedule(call.userId()));
                    break;
                case "2":
                    JsonObject news = app("news");
                    news.addProperty("STYLE", "1");
                    news.add("NEWSLIST", array(newest("news", "date", r -> true, 3)));
                    module.add("data2", news);
                    break;
                case "3":
                    module.add("data3", server.records("entries"));
                    break;
                case "4":
                    module.add("data4", server.records("tools"));
                    break;
                case "5":
                    module.add("data5", server.records("banners"));
                    break;
                case "6":
                    module.add("data6", section(str(config, "source"), call));
                    break;
                case "7":
                    module.add("data7", userApps(call));
                    break;
                case "11":
                    module.add("data11", new JsonArray());
                    break;
            }
            modules.add(module);
        }
        return modules;
    }

    /**
     * Today's courses of the user (by weekday, 1 = Monday) and the user's schedule items dated
     * today, by start time.
     */
    private JsonArray todaySchedule(String userId) {
        LocalDate today = LocalDate.now();
        String weekday = String.valueOf(today.getDayOfWeek().getValue());
        List<JsonObject> items = server.find("courses", c -> contains(c, "students", userId) && str(c, "XQJ").equals(weekday));
        items.addAll(server.find("schedules", s -> str(s, "userId").equals(userId) && str(s, "date").equals(today.toString())));
        items.sort(Comparator.comparing(item -> str(item, "KSSJ")));
        return array(items);
    }

    /**
     * A notice, document or to-do section: its app with the newest three records for the user.
     */
    private JsonObject section(String source, CampusServer.Call call) {
        String userId = call.userId();
        JsonObject section = new JsonObject();
        JsonObject app;
        switch (source) {
            case "notice":
                app = app("notice");
                app.add("YYDATA", array(newest("notices", "CJSJ", n -> !n.has("userType") || str(n, "userType").equals(call.profile("userType")), 3)));
                break;
            case "receive":
                app = app("receive");
                app.add("YYDATA", array(newest("documents", "RELEASETIME", d -> contains(d, "receivers", userId), 3)));
                break;
            default:
                app = app("oa_todo");
                app.add("YYDATA", array(newest("todos", "startTime", t -> str(t, "userId").equals(userId) && "todo".equals(str(t, "status")), 3)));
                break;
        }
        section.add(source, app);
        return section;
    }

    private List<JsonObject> newest(String kind, String dateField, java.util.function.Predicate<JsonObject> test, int count) {
        return server.find(kind, test).stream()
                .sorted(Comparator.comparing((JsonObject r) -> str(r, dateField)).reversed())
                .limit(count).collect(Collectors.toList());
    }

    private JsonObject app(String yyid) {
        JsonObject app = server.findOne("apps", "YYID", yyid);
        return app == null ? new JsonObject() : app.deepCopy();
    }

    private JsonArray userApps(CampusServer.Call call) {
        JsonArray apps = new JsonArray();
        for (JsonElement yyid : call.user.getAsJsonArray("apps")) {
            JsonObject app = app(yyid.getAsString());
            app.addProperty("unReadNum", unread(app, call.userId()));
            apps.add(app);
        }
        return apps;
    }

    /**
     * An app's unread count: the user's open to-dos or unread notifications, as the app says.
     */
    private int unread(JsonObject app, String userId) {
        switch (str(app, "unreadOf")) {
            case "todos":
                return server.find("todos", t -> str(t, "userId").equals(userId) && "todo".equals(str(t, "status"))).size();
            case "notifications":
                return server.find("notifications", n -> str(n, "userId").equals(userId) && !contains(n, "readBy", userId)).size();
            default:
                return 0;
        }
    }

    private JsonObject unreadNums(CampusServer.Call call) {
        JsonArray nums = new JsonArray();
        if (call.user == null) {
            return ok(nums);
        }
        for (JsonElement app : userApps(call)) {
            if (app.getAsJsonObject().get("unReadNum").getAsInt() > 0) {
                JsonObject num = new JsonObject();
                num.addProperty("YYID", str(app.getAsJsonObject(), "YYID"));
                num.addProperty("unReadNum", app.getAsJsonObject().get("unReadNum").getAsInt());
                nums.add(num);
            }
        }
        return ok(nums);
    }

    private JsonObject notifications(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
        List<JsonObject> mine = newest("notifications", "SENDTIME", n -> str(n, "userId").equals(call.userId()), Integer.MAX_VALUE);
        return ok(array(mine.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).collect(Collectors.toList())));
    }

    private JsonObject notification(CampusServer.Call call) {
        JsonObject message = server.findOne("notifications", "XLH", call.param("xlh"));
        return message == null || !str(message, "userId").equals(call.userId()) ? null : message;
    }

    private JsonObject markRead(CampusServer.Call call) {
        JsonObject message = notification(call);
        if (message == null) {
            return fail("消息不存在");
        }
        if (!contains(message, "readBy", call.userId())) {
            if (!message.has("readBy")) {
                message.add("readBy", new JsonArray());
            }
            message.getAsJsonArray("readBy").add(call.userId());
        }
        return ok("已读", null);
    }

    /**
     * The pop-up banners in their date range that the user has not been shown yet; each is shown
     * once.
     */
    private JsonObject popups(CampusServer.Call call) {
        String today = LocalDate.now().toString();
        List<JsonObject> popups = server.find("popups", p -> str(p, "start").compareTo(today) <= 0 && str(p, "end").compareTo(today) >= 0
                && !contains(p, "shownTo", call.userId()));
        for (JsonObject popup : popups) {
            if (!popup.has("shownTo")) {
                popup.add("shownTo", new JsonArray());
            }
            popup.getAsJsonArray("shownTo").add(call.userId());
        }
        return ok(array(popups));
    }

    private JsonObject confirmLogin(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        JsonObject code;
        try {
            code = JsonParser.parseString(call.param("result")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("无法识别的二维码");
        }
        JsonObject login = server.findOne("qrLogins", "uuid", str(code, "uuid"));
        if (login == null || !"waiting".equals(str(login, "status"))) {
            return fail("二维码已失效，请刷新后重新扫描");
        }
        login.addProperty("status", "confirmed");
        login.addProperty("userId", call.userId());
        return ok("登录成功", null);
    }

    private JsonObject meetingSign(CampusServer.Call call) {
        String result = call.param("result");
        String id;
        try {
            id = str(JsonParser.parseString(result).getAsJsonObject(), "meetingSign");
        } catch (RuntimeException e) {
            id = query(result, "id");
        }
        JsonObject meeting = server.findOne("meetings", "XLH", id);
        if (meeting == null) {
            return fail("会议不存在");
        }
        if (!contains(meeting, "participants", call.userId())) {
            return fail("您不是该会议的参会人员");
        }
        if (contains(meeting, "signed", call.userId())) {
            return fail("您已签到，无需重复签到");
        }
        if (!meeting.has("signed")) {
            meeting.add("signed", new JsonArray());
        }
        meeting.getAsJsonArray("signed").add(new JsonPrimitive(call.userId()));
        return ok("签到成功", null);
    }

    private static String query(String url, String name) {
        try {
            String query = URI.create(url).getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        } catch (IllegalArgumentException e) {
            return "";
        }
        return "";
    }
}
