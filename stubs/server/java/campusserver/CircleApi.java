/*
 * Campus server replacement (stubs/server): the school circle. Banners by type; the hot posts (most
 * liked first) and the posts of the people one follows, paged after the id of the last post shown;
 * the people one follows and one's followers, paged; the circle messages of the signed-in user
 * (newest first, paged before a time) with the unread count, a message read through its own URL;
 * reports of a circle post are kept. A user's page with the caller's note name for them
 * and whether either follows the other; following, unfollowing and note names are kept. The news
 * papers newest first, each page read through its own URL, a read counted.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.contains;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class CircleApi {
    private static final String PATH = "/mobileapi/campus/circle/";
    private static final int PAGE = 10;
    private final CampusServer server;

    CircleApi(CampusServer server) {
        this.server = server;
        server.route(PATH + "banners", call -> ok(array(server.find("circleBanners", b -> call.param("type").equals(str(b, "type"))))));
        server.route(PATH + "hotCircleList", call -> {
            List<JsonObject> posts = server.find("circlePosts", p -> !p.has("hidden"));
            posts.sort((a, b) -> a.getAsJsonArray("likes").size() != b.getAsJsonArray("likes").size()
                    ? b.getAsJsonArray("likes").size() - a.getAsJsonArray("likes").size() : Integer.parseInt(str(b, "id")) - Integer.parseInt(str(a, "id")));
            return ok(page(call, posts));
        });
        server.route(PATH + "concernCircleList", call -> {
            List<JsonObject> posts = server.find("circlePosts", p -> !p.has("hidden") && follows(call.userId(), str(p, "userId")));
            posts.sort((a, b) -> Integer.parseInt(str(b, "id")) - Integer.parseInt(str(a, "id")));
            return ok(page(call, posts));
        });
        server.route(PATH + "reportCircle", call -> {
            if (call.param("content").trim().isEmpty() || server.findOne("circlePosts", "id", call.param("id")) == null) {
                return fail("举报失败");
            }
            JsonObject report = new JsonObject();
            report.addProperty("postId", call.param("id"));
            report.addProperty("content", call.param("content").trim());
            report.addProperty("userId", call.userId());
            server.records("circleReports").add(report);
            return ok(new JsonPrimitive("true"));
        });
        server.route(PATH + "followingList", call -> people(call, true));
        server.route(PATH + "userInfo", call -> server.findOne("contacts", "GH", call.param("targetId")) == null
                ? fail("该用户不存在") : ok(user(call.userId(), call.param("targetId"), call.profile("schoolId"))));
        server.route(PATH + "follow", call -> {
            if (server.findOne("contacts", "GH", call.param("targetId")) == null || call.userId().equals(call.param("targetId"))) {
                return fail("关注失败");
            }
            server.find("follows", f -> call.userId().equals(str(f, "from")) && call.param("targetId").equals(str(f, "to"))).forEach(server.records("follows")::remove);
            if ("1".equals(call.param("operator"))) {
                JsonObject follow = new JsonObject();
                follow.addProperty("from", call.userId());
                follow.addProperty("to", call.param("targetId"));
                server.records("follows").add(follow);
            }
            return ok(user(call.userId(), call.param("targetId"), call.profile("schoolId")));
        });
        server.route(PATH + "noteName", call -> {
            if (call.param("noteName").length() > 5) {
                return fail("备注名最多5个字");
            }
            server.find("noteNames", n -> call.userId().equals(str(n, "from")) && call.param("targetId").equals(str(n, "to"))).forEach(server.records("noteNames")::remove);
            JsonObject note = new JsonObject();
            note.addProperty("from", call.userId());
            note.addProperty("to", call.param("targetId"));
            note.addProperty("noteName", call.param("noteName"));
            server.records("noteNames").add(note);
            return ok(user(call.userId(), call.param("targetId"), call.profile("schoolId")));
        });
        server.route(PATH + "freshpapers", call -> {
            List<JsonObject> papers = server.find("circlePapers", p -> true);
            papers.sort((a, b) -> str(b, "PUBLISHTIME").compareTo(str(a, "PUBLISHTIME")));
            int page = Integer.parseInt(call.param("pageNum"));
            int size = Integer.parseInt(call.param("pageSize"));
            JsonArray list = new JsonArray();
            for (JsonObject paper : papers.subList(Math.min((page - 1) * size, papers.size()), Math.min(page * size, papers.size()))) {
                JsonObject item = paper.deepCopy();
                item.remove("CONTENT");
                item.addProperty("URL", server.address() + PATH + "paper?xlh=" + str(paper, "XLH"));
                item.addProperty("SERVERSTIMES", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                list.add(item);
            }
            return ok(list);
        });
        server.route(PATH + "paper", call -> {
            JsonObject paper = server.findOne("circlePapers", "XLH", call.param("xlh"));
            return CampusServer.page("<html><head><meta charset=\"utf-8\"></head><body>" + (paper == null ? "<h3>文章不存在</h3>"
                    : "<h3>" + str(paper, "TITLE") + "</h3><p>" + str(paper, "CONTENT") + "</p>") + "</body></html>");
        });
        server.route("api/circle/addviewnum", call -> {
            JsonObject paper = server.findOne("circlePapers", "XLH", call.param("xlh"));
            if (paper == null) {
                return fail("文章不存在");
            }
            paper.addProperty("VIEWNUM", String.valueOf(Integer.parseInt(str(paper, "VIEWNUM")) + 1));
            return ok(new JsonPrimitive(str(paper, "VIEWNUM")));
        });
        server.route(PATH + "followerList", call -> people(call, false));
        server.route("api/user/getAvatarByUser", call -> {
            JsonArray avatars = new JsonArray();
            for (String userId : call.param("userIds").split(",")) {
                if (server.findOne("contacts", "GH", userId) != null) {
                    JsonObject avatar = new JsonObject();
                    avatar.addProperty("USERID", userId);
                    avatar.addProperty("TX", "");
                    avatars.add(avatar);
                }
            }
            return ok(avatars);
        });
        server.route("api/message/getUnreadCount", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("count", messages(call).stream().filter(m -> "1".equals(str(m, "state"))).count());
            return ok(info);
        });
        server.route("api/message/getMessageList", call -> {
            JsonArray list = new JsonArray();
            String before = call.param("timestamp");
            for (JsonObject message : messages(call)) {
                if (list.size() < PAGE && (before.isEmpty() || str(message, "time").compareTo(before) < 0)) {
                    JsonObject item = message.deepCopy();
                    item.addProperty("url", server.address() + "/mobileapi_ydxy/api/message/read?id=" + str(message, "id"));
                    list.add(item);
                }
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("timestamp", list.size() == 0 ? before : str(list.get(list.size() - 1).getAsJsonObject(), "time"));
            return ok(page);
        });
        server.route("api/message/read", call -> {
            JsonObject message = server.findOne("circleMessages", "id", call.param("id"));
            if (message == null || !call.userId().equals(str(message, "userId"))) {
                return fail("消息不存在");
            }
            message.addProperty("state", "0");
            return ok(new JsonPrimitive("true"));
        });
    }

    private boolean follows(String from, String to) {
        return !server.find("follows", f -> from.equals(str(f, "from")) && to.equals(str(f, "to"))).isEmpty();
    }

    /**
     * The posts after the one whose id is lastId ("-1" for the first page), with the caller's like.
     */
    private JsonArray page(CampusServer.Call call, List<JsonObject> posts) {
        int start = 0;
        for (int i = 0; i < posts.size(); i++) {
            if (str(posts.get(i), "id").equals(call.param("lastId"))) {
                start = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : posts.subList(Math.min(start, posts.size()), Math.min(start + PAGE, posts.size()))) {
            JsonObject item = post.deepCopy();
            item.remove("likes");
            item.remove("comments");
            item.addProperty("commentNum", String.valueOf(post.getAsJsonArray("comments").size()));
            item.addProperty("likeNum", String.valueOf(post.getAsJsonArray("likes").size()));
            item.addProperty("isLike", contains(post, "likes", call.userId()) ? "0" : "1");
            list.add(item);
        }
        return list;
    }

    /**
     * The people the caller follows, or those who follow the caller, a page of pageSize at pageNum.
     */
    private JsonObject people(CampusServer.Call call, boolean following) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject follow : server.find("follows", f -> call.userId().equals(str(f, following ? "from" : "to")))) {
            users.add(user(call.userId(), str(follow, following ? "to" : "from"), call.profile("schoolId")));
        }
        int page = Math.max(1, Integer.parseInt(call.param("pageNum").isEmpty() ? "1" : call.param("pageNum")));
        int size = call.param("pageSize").isEmpty() ? PAGE : Integer.parseInt(call.param("pageSize"));
        return ok(array(users.subList(Math.min((page - 1) * size, users.size()), Math.min(page * size, users.size()))));
    }

    /**
     * The other user as the viewer sees them: the viewer's note name for them and who follows whom.
     */
    private JsonObject user(String viewer, String other, String schoolId) {
        JsonObject contact = server.findOne("contacts", "GH", other);
        JsonObject user = new JsonObject();
        user.addProperty("userId", other);
        user.addProperty("schoolId", schoolId);
        user.addProperty("userType", other.startsWith("T") ? "2" : "1");
        user.addProperty("nickName", contact == null ? other : str(contact, "XM"));
        for (JsonObject note : server.find("noteNames", n -> viewer.equals(str(n, "from")) && other.equals(str(n, "to")))) {
            user.addProperty("noteName", str(note, "noteName"));
        }
        boolean following = follows(viewer, other);
        boolean followed = follows(other, viewer);
        if (following || followed) {
            user.addProperty("friendshipStatus", following && followed ? "BOTH_FOLLOWING" : following ? "FOLLOWING" : "FOLLOWED");
        }
        return user;
    }

    private List<JsonObject> messages(CampusServer.Call call) {
        List<JsonObject> messages = server.find("circleMessages", m -> call.userId().equals(str(m, "userId")));
        messages.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return messages;
    }
}
