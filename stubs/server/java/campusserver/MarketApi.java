/*
 * Campus server replacement (stubs/server): the circle's market, and the same post calls of the
 * circle itself. Posts newest first (the market's top post before them), paged after the id of the
 * last post shown; market posts
 * filtered by buy ("1") or sell ("0") and by dealt; a post with
 * its comments and likes; publishing with photos (a market post with a bid for the top place),
 * commenting, liking, marking a post dealt,
 * relisting, hiding, reporting and deleting it; the user's points for bidding on the top place. As the app
 * reads it, isLike is "0" when the user likes a post and "1" when not. Each post lists the actions
 * its menu offers the caller as the market's own rules give them (copy and report; delete for the
 * owner; hide and classify for an admin; the owner's bid, dealt or relist). Comments are deleted and
 * hidden, posts pinned and classified; a bid for the market's top place is kept when the owner has
 * the points (each user's points less those bid) and it beats the current top price.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.contains;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class MarketApi {
    private static final int PAGE = 10;
    private final CampusServer server;
    private final String kind;

    MarketApi(CampusServer server, String path, String kind) {
        this.server = server;
        this.kind = kind;
        server.route(path + "freshNewList", call -> ok(page(call, p -> true)));
        server.route(path + "getSomeoneCircleList", call -> ok(page(call, p -> call.param("userId").equals(str(p, "userId")))));
        server.route(path + "postInfo", call -> {
            JsonObject post = server.findOne(kind, "id", call.param("id"));
            if (post == null) {
                return CampusServer.reply("3501", "该帖子已被删除", null);
            }
            JsonArray list = new JsonArray();
            list.add(item(call, post));
            return ok(list);
        });
        server.route(path + "comments", call -> {
            JsonObject post = server.findOne(kind, "id", call.param("circleId"));
            if (post == null) {
                return fail("该帖子已被删除");
            }
            List<JsonObject> comments = new ArrayList<>();
            post.getAsJsonArray("comments").forEach(c -> comments.add(c.getAsJsonObject()));
            int page = Integer.parseInt(call.param("pageNum"));
            int size = Integer.parseInt(call.param("pageSize"));
            return ok(array(comments.subList(Math.min((page - 1) * size, comments.size()), Math.min(page * size, comments.size()))));
        });
        server.route(path + "likes", call -> {
            JsonObject post = server.findOne(kind, "id", call.param("circleId"));
            JsonArray likes = new JsonArray();
            for (int i = 0; post != null && i < post.getAsJsonArray("likes").size(); i++) {
                likes.add(user(post.getAsJsonArray("likes").get(i).getAsString()));
            }
            return ok(likes);
        });
        server.route(path + "post", call -> {
            if (call.param("content").trim().isEmpty()) {
                return fail("请输入内容");
            }
            List<String> pictures = new ArrayList<>();
            for (Map.Entry<String, Object[]> file : call.files.entrySet()) {
                pictures.add(server.fileId(server.saveFile((String) file.getValue()[0], (byte[]) file.getValue()[1])));
            }
            JsonObject post = user(call.userId());
            int id = 1;
            for (JsonObject other : server.find(kind, p -> true)) {
                id = Math.max(id, Integer.parseInt(str(other, "id")) + 1);
            }
            post.addProperty("id", String.valueOf(id));
            post.addProperty("unit", call.profile("department"));
            post.addProperty("content", call.param("content"));
            post.addProperty("type", call.param("type"));
            post.addProperty("marketType", call.param("marketType"));
            post.addProperty("marketStatus", "0");
            for (String top : new String[]{"freshTop", "hotTop", "marketTop"}) {
                post.addProperty(top, "0");
            }
            post.addProperty("pictures", String.join(",", pictures));
            post.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            post.add("likes", new JsonArray());
            post.add("comments", new JsonArray());
            server.records(kind).add(post);
            // a market post may bid for the top place as it is published: hours at a unit price
            int hours = call.param("time").isEmpty() ? 0 : Integer.parseInt(call.param("time"));
            int price = call.param("score").isEmpty() ? 0 : Integer.parseInt(call.param("score"));
            if ("marketPosts".equals(kind) && hours > 0 && price > 0 && !bid(call, post, hours, price)) {
                server.records(kind).remove(post);
                return fail("竞价失败");
            }
            return ok(new JsonPrimitive("true"));
        });
        server.route(path + "sendComment", call -> {
            JsonObject post = server.findOne(kind, "id", call.param("circleId"));
            if (post == null || call.param("content").trim().isEmpty()) {
                return fail("评论失败");
            }
            JsonObject comment = user(call.userId());
            comment.addProperty("id", "MC" + System.nanoTime());
            comment.addProperty("circleId", str(post, "id"));
            comment.addProperty("content", call.param("content"));
            comment.addProperty("status", "1");
            comment.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.add("subList", new JsonArray());
            JsonObject target = null;
            for (int i = 0; i < post.getAsJsonArray("comments").size(); i++) {
                if (call.param("commentId").equals(str(post.getAsJsonArray("comments").get(i).getAsJsonObject(), "id"))) {
                    target = post.getAsJsonArray("comments").get(i).getAsJsonObject();
                }
            }
            if (target == null) {
                post.getAsJsonArray("comments").add(comment);
            } else {
                JsonObject targetUser = user(call.param("targetUserId"));
                comment.addProperty("targetNickName", str(targetUser, "nickName"));
                target.getAsJsonArray("subList").add(comment);
            }
            return ok(new JsonPrimitive("true"));
        });
        server.route(path + "likeOperator", call -> change(call, "circleId", post -> {
            JsonArray likes = post.getAsJsonArray("likes");
            likes.remove(new JsonPrimitive(call.userId()));
            if ("0".equals(call.param("setLike"))) {
                likes.add(call.userId());
            }
        }));
        server.route(path + "hideCircle", call -> change(call, "id", post -> post.addProperty("hidden", true)));
        server.route(path + "deleteCircle", call -> change(call, "id", post -> server.records(kind).remove(post)));
        server.route(path + "deleteComment", call -> change(call, "circleId", post -> comment(post, call.param("id"), (list, c) -> list.remove(c))));
        server.route(path + "hideComment", call -> {
            for (JsonObject post : server.find(kind, p -> true)) {
                comment(post, call.param("id"), (list, c) -> c.addProperty("status", "2"));
            }
            return ok(new JsonPrimitive("true"));
        });
        server.route(path + "stickCircle", call -> change(call, "id", post -> post.addProperty("hot_top".equals(call.param("place")) ? "hotTop" : "freshTop",
                "up".equals(call.param("operator")) ? "1" : "0")));
        server.route(path + "alterClassify", call -> change(call, "circleId", post -> post.addProperty("type", call.param("circleType"))));
        if (!"marketPosts".equals(kind)) {
            return;
        }
        server.route(path + "addTop", call -> {
            int duration = Integer.parseInt(call.param("bidduration"));
            int price = Integer.parseInt(call.param("bidunitprice"));
            return Integer.parseInt(call.param("bidScore")) == duration * price
                    && bid(call, server.findOne(kind, "id", call.param("circleId")), duration, price) ? ok(new JsonPrimitive("true")) : fail("竞价失败");
        });
        server.route(path + "serchFreshNewList", call -> ok(page(call, p -> (call.param("marketType").isEmpty() || call.param("marketType").equals(str(p, "marketType")))
                && (!"1".equals(call.param("marketStatus")) || "1".equals(str(p, "marketStatus"))))));
        server.route(path + "turnover", call -> change(call, "id", post -> post.addProperty("marketStatus", "1")));
        server.route(path + "reGrounding", call -> change(call, "id", post -> post.addProperty("marketStatus", "0")));
        server.route(path + "reportMarket", call -> change(call, "id", post -> {
            JsonObject report = new JsonObject();
            report.addProperty("postId", str(post, "id"));
            report.addProperty("userId", call.userId());
            server.records("marketReports").add(report);
        }));
        server.route(path + "getUserScores", call -> {
            JsonObject top = top();
            JsonObject scores = new JsonObject();
            scores.addProperty("usableScores", String.valueOf(usable(call.userId())));
            scores.addProperty("minUnitprice", "1");
            scores.addProperty("existTop", String.valueOf(top != null));
            // the fewest hours a bid takes
            scores.addProperty("scoresRole", "1");
            JsonObject min = new JsonObject();
            min.addProperty("bidduration", "1");
            min.addProperty("bidunitprice", top == null ? "1" : str(top, "bidunitprice"));
            scores.add("minScores", min);
            return ok(scores);
        });
    }

    /**
     * The post that holds the top place, or null.
     */
    private JsonObject top() {
        return server.find(kind, p -> "1".equals(str(p, "marketTop"))).stream().findFirst().orElse(null);
    }

    /**
     * Pins the user's own post for a bid of some hours at a unit price, when the user has the points
     * and the price beats the current top price; the points are spent and the former top unpinned.
     */
    private boolean bid(CampusServer.Call call, JsonObject post, int duration, int price) {
        JsonObject top = top();
        if (post == null || !call.userId().equals(str(post, "userId")) || duration * price > usable(call.userId())
                || top != null && price <= Integer.parseInt(str(top, "bidunitprice"))) {
            return false;
        }
        if (top != null) {
            top.addProperty("marketTop", "0");
        }
        post.addProperty("marketTop", "1");
        post.addProperty("bidduration", String.valueOf(duration));
        post.addProperty("bidunitprice", String.valueOf(price));
        JsonObject spent = new JsonObject();
        spent.addProperty("userId", call.userId());
        spent.addProperty("score", duration * price);
        server.records("marketBids").add(spent);
        return true;
    }

    /**
     * The user's points less those spent on bids.
     */
    private int usable(String userId) {
        JsonObject points = server.findOne("marketScores", "userId", userId);
        int usable = points == null ? 0 : Integer.parseInt(str(points, "scores"));
        for (JsonObject bid : server.find("marketBids", b -> userId.equals(str(b, "userId")))) {
            usable -= bid.get("score").getAsInt();
        }
        return usable;
    }

    /**
     * Hands the comment or reply with the id, and the list that holds it, to the action.
     */
    private void comment(JsonObject post, String id, java.util.function.BiConsumer<JsonArray, JsonObject> action) {
        for (JsonElement element : post.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (id.equals(str(comment, "id"))) {
                action.accept(post.getAsJsonArray("comments"), comment);
                return;
            }
            for (JsonElement reply : comment.getAsJsonArray("subList")) {
                if (id.equals(str(reply.getAsJsonObject(), "id"))) {
                    action.accept(comment.getAsJsonArray("subList"), reply.getAsJsonObject());
                    return;
                }
            }
        }
    }

    private JsonObject change(CampusServer.Call call, String idParam, java.util.function.Consumer<JsonObject> action) {
        JsonObject post = server.findOne(kind, "id", call.param(idParam));
        if (post == null) {
            return fail("该帖子已被删除");
        }
        action.accept(post);
        return ok(new JsonPrimitive("true"));
    }

    /**
     * The user's name, kind and unit as the market shows them.
     */
    private JsonObject user(String userId) {
        JsonObject contact = server.findOne("contacts", "GH", userId);
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("userType", userId.startsWith("T") ? "2" : "1");
        user.addProperty("userSchool", "10001");
        user.addProperty("nickName", contact == null ? userId : str(contact, "XM"));
        return user;
    }

    private JsonObject item(CampusServer.Call call, JsonObject post) {
        JsonObject item = post.deepCopy();
        item.remove("likes");
        item.remove("comments");
        item.addProperty("likeNum", String.valueOf(post.getAsJsonArray("likes").size()));
        item.addProperty("isLike", contains(post, "likes", call.userId()) ? "0" : "1");
        item.addProperty("commentNum", String.valueOf(post.getAsJsonArray("comments").size()));
        JsonArray operations = new JsonArray();
        operations.add("复制");
        operations.add("举报");
        boolean owner = call.userId().equals(str(post, "userId"));
        if (owner) {
            operations.add("删除");
        }
        if ("true".equals(call.profile("isAdmin"))) {
            operations.add("屏蔽");
            operations.add("分类");
        }
        if (owner && "2".equals(str(post, "type"))) {
            if ("0".equals(str(post, "marketStatus"))) {
                if ("0".equals(str(post, "marketTop"))) {
                    operations.add("参与竞价");
                }
                operations.add("已成交");
            } else {
                operations.add("重新上架");
            }
        }
        item.add("operationList", operations);
        return item;
    }

    /**
     * The shown posts that pass the filter, the market's top post first and then the newest, after
     * the one whose id is lastId.
     */
    private JsonArray page(CampusServer.Call call, Predicate<JsonObject> filter) {
        List<JsonObject> posts = server.find(kind, p -> !p.has("hidden") && filter.test(p));
        posts.sort(Comparator.comparing((JsonObject p) -> !"1".equals(str(p, "marketTop"))).thenComparing(p -> -Integer.parseInt(str(p, "id"))));
        int start = 0;
        for (int i = 0; i < posts.size(); i++) {
            if (str(posts.get(i), "id").equals(call.param("lastId"))) {
                start = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : posts.subList(Math.min(start, posts.size()), Math.min(start + PAGE, posts.size()))) {
            list.add(item(call, post));
        }
        return list;
    }
}
