/*
 * Campus server replacement (stubs/server): a student's scores. The course scores of a class's
 * students give each student's years, semesters, grade points and ranks (in the class, and in the
 * major: the classes of the class's department), and each course's class statistics; a score is shown once it has been scratched open. Likes between classmates and
 * comments on a course are kept.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class StudentScoreApi {
    private static final String PATH = "api/studentScore/";
    private final CampusServer server;

    StudentScoreApi(CampusServer server) {
        this.server = server;
        server.route(PATH + "terms", call -> {
            TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
            mine(call).forEach(r -> years.add(str(r, "XN")));
            JsonArray terms = new JsonArray();
            years.forEach(terms::add);
            return ok(terms);
        });
        server.route(PATH + "scores", call -> {
            String xn = call.param("xn");
            List<JsonObject> courses = server.find("courseScores", r -> call.userId().equals(str(r, "XH")) && xn.equals(str(r, "XN")));
            if (courses.isEmpty()) {
                return fail("没有该学年的成绩");
            }
            JsonObject info = new JsonObject();
            info.addProperty("XN", xn);
            info.addProperty("XNJD", point(courses));
            String previous = String.valueOf(Integer.parseInt(xn.substring(0, 4)) - 1) + "-" + xn.substring(0, 4);
            for (boolean major : new boolean[]{false, true}) {
                int rank = rank(call.userId(), xn, major);
                int before = rank(call.userId(), previous, major);
                info.addProperty(major ? "ZYPM" : "BJPM", String.valueOf(rank));
                info.addProperty(major ? "ZYPMSJ" : "BJPMSJ", before == 0 ? "" : String.valueOf(rank - before));
            }
            Map<String, List<JsonObject>> semesters = new LinkedHashMap<>();
            courses.forEach(c -> semesters.computeIfAbsent(str(c, "XQ"), k -> new ArrayList<>()).add(c));
            JsonArray list = new JsonArray();
            semesters.forEach((xq, items) -> {
                JsonObject semester = new JsonObject();
                semester.addProperty("XN", xn);
                semester.addProperty("XQ", xq);
                semester.addProperty("XQJD", point(items));
                JsonArray scores = new JsonArray();
                for (JsonObject item : items) {
                    JsonObject course = item.deepCopy();
                    course.addProperty("ISVIEW", item.get("viewed").getAsBoolean() ? "1" : "0");
                    scores.add(course);
                }
                semester.add("CJLB", scores);
                list.add(semester);
            });
            info.add("XQCJLB", list);
            JsonArray remarks = new JsonArray();
            server.find("scoreRemarks", r -> call.userId().equals(str(r, "XH")) && xn.equals(str(r, "XN"))).forEach(r -> remarks.add(r));
            info.add("remarkList", remarks);
            return ok(info);
        });
        server.route(PATH + "timeInfo", call -> ok(server.find("scoreStats", s -> true).get(0)));
        server.route(PATH + "markViewed", call -> {
            JsonObject course = course(call.userId(), call);
            if (course == null) {
                return fail("没有这门课的成绩");
            }
            course.addProperty("viewed", true);
            return ok(new JsonPrimitive("ok"));
        });
        server.route(PATH + "detail", call -> {
            JsonObject mine = course(call.userId(), call);
            if (mine == null) {
                return fail("没有这门课的成绩");
            }
            List<JsonObject> all = classmates(call);
            all.sort(Comparator.comparingInt((JsonObject r) -> -score(r)));
            double sum = 0;
            int failed = 0;
            int[] bands = new int[5];
            for (JsonObject r : all) {
                sum += score(r);
                failed += score(r) < 60 ? 1 : 0;
                bands[Math.min(4, Math.max(0, (99 - score(r)) / 10))]++;
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("AVGSCORE", String.format(Locale.ROOT, "%.1f", sum / all.size()));
            detail.addProperty("MAXSCORE", String.valueOf(score(all.get(0))));
            detail.addProperty("GKL", String.format(Locale.ROOT, "%.0f%%", failed * 100.0 / all.size()));
            detail.addProperty("BJPM", String.valueOf(all.indexOf(mine) + 1));
            detail.addProperty("SUMNUM", String.valueOf(all.size()));
            detail.addProperty("PLSL", String.valueOf(comments(call).size()));
            String[] names = {"90-100", "80-89", "70-79", "60-69", "60以下"};
            JsonArray distribution = new JsonArray();
            for (int i = 0; i < names.length; i++) {
                JsonObject band = new JsonObject();
                band.addProperty("QJ", names[i]);
                band.addProperty("NUM", String.valueOf(bands[i]));
                distribution.add(band);
            }
            detail.add("CJQJ", distribution);
            JsonArray top = new JsonArray();
            for (int i = 0; i < Math.min(3, all.size()); i++) {
                JsonObject rank = new JsonObject();
                rank.addProperty("XH", str(all.get(i), "XH"));
                rank.addProperty("XM", str(all.get(i), "XM"));
                rank.addProperty("AVATAR", "");
                rank.addProperty("XSCJ", str(all.get(i), "XSCJ"));
                rank.addProperty("BJPM", String.valueOf(i + 1));
                rank.addProperty("LIKENUM", String.valueOf(likes(call, str(all.get(i), "XH")).size()));
                rank.addProperty("ISLIKE", likes(call, str(all.get(i), "XH")).stream().anyMatch(l -> call.userId().equals(str(l, "from"))) ? "1" : "0");
                top.add(rank);
            }
            detail.add("TOP", top);
            return ok(detail);
        });
        server.route(PATH + "like", call -> {
            String to = call.param("xh");
            JsonObject info = new JsonObject();
            info.addProperty("TARGETUSERID", to);
            if (course(call.userId(), call) == null || to.equals(call.userId())) {
                info.addProperty("STATUS", "-1");
                info.addProperty("LIKENUM", String.valueOf(likes(call, to).size()));
                return ok(info);
            }
            List<JsonObject> mineLikes = server.find("scoreLikes", l -> call.userId().equals(str(l, "from")));
            JsonObject existing = likes(call, to).stream().filter(l -> call.userId().equals(str(l, "from"))).findFirst().orElse(null);
            if ("1".equals(call.param("type"))) {
                if (existing == null) {
                    JsonObject like = new JsonObject();
                    like.addProperty("XN", call.param("xn"));
                    like.addProperty("XQ", call.param("xq"));
                    like.addProperty("KCDM", call.param("kcdm"));
                    like.addProperty("from", call.userId());
                    like.addProperty("to", to);
                    server.records("scoreLikes").add(like);
                }
                // the first like one ever gives also asks to recommend the app
                info.addProperty("STATUS", mineLikes.isEmpty() ? "10" : "11");
            } else {
                if (existing != null) {
                    server.records("scoreLikes").remove(existing);
                }
                info.addProperty("STATUS", existing != null ? "01" : "00");
            }
            info.addProperty("LIKENUM", String.valueOf(likes(call, to).size()));
            return ok(info);
        });
        server.route(PATH + "comments", call -> {
            List<JsonObject> comments = comments(call);
            comments.sort(Comparator.comparing((JsonObject c) -> str(c, "PLSJ")).reversed());
            int page = Integer.parseInt(call.param("page"));
            int size = Integer.parseInt(call.param("size"));
            List<JsonObject> rows = comments.subList(Math.min(comments.size(), (page - 1) * size), Math.min(comments.size(), page * size));
            return rows.isEmpty() && page > 1 ? fail("没有更多了") : ok(array(rows));
        });
        server.route(PATH + "postComment", call -> {
            String content = call.param("content").trim();
            if (content.isEmpty() || content.length() > 500 || course(call.userId(), call) == null) {
                return fail(content.isEmpty() ? "内容不能为空" : content.length() > 500 ? "评论不能超过500字" : "没有这门课的成绩");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("XLH", "PL" + System.nanoTime());
            comment.addProperty("XN", call.param("xn"));
            comment.addProperty("XQ", call.param("xq"));
            comment.addProperty("KCDM", call.param("kcdm"));
            comment.addProperty("XH", call.userId());
            comment.addProperty("XM", call.profile("userName"));
            comment.addProperty("AVATAR", "");
            comment.addProperty("PLNR", content);
            comment.addProperty("PLSJ", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            server.records("scoreComments").add(comment);
            return ok(new JsonPrimitive(str(comment, "XLH")));
        });
        server.route(PATH + "deleteComment", call -> {
            JsonObject comment = server.findOne("scoreComments", "XLH", call.param("xlh"));
            if (comment == null || !call.userId().equals(str(comment, "XH"))) {
                return fail("只能删除自己的评论");
            }
            server.records("scoreComments").remove(comment);
            return ok(new JsonPrimitive("ok"));
        });
    }

    private List<JsonObject> mine(CampusServer.Call call) {
        return server.find("courseScores", r -> call.userId().equals(str(r, "XH")));
    }

    private JsonObject course(String xh, CampusServer.Call call) {
        return server.find("courseScores", r -> xh.equals(str(r, "XH")) && call.param("xn").equals(str(r, "XN"))
                && call.param("xq").equals(str(r, "XQ")) && call.param("kcdm").equals(str(r, "KCDM"))).stream().findFirst().orElse(null);
    }

    /**
     * The scores of the signed-in student's class in the course.
     */
    private List<JsonObject> classmates(CampusServer.Call call) {
        String bj = str(course(call.userId(), call), "BJ");
        return server.find("courseScores", r -> call.param("xn").equals(str(r, "XN")) && call.param("xq").equals(str(r, "XQ"))
                && call.param("kcdm").equals(str(r, "KCDM")) && bj.equals(str(r, "BJ")));
    }

    private List<JsonObject> comments(CampusServer.Call call) {
        return server.find("scoreComments", c -> call.param("xn").equals(str(c, "XN")) && call.param("xq").equals(str(c, "XQ"))
                && call.param("kcdm").equals(str(c, "KCDM")));
    }

    private List<JsonObject> likes(CampusServer.Call call, String to) {
        return server.find("scoreLikes", l -> to.equals(str(l, "to")) && call.param("xn").equals(str(l, "XN"))
                && call.param("xq").equals(str(l, "XQ")) && call.param("kcdm").equals(str(l, "KCDM")));
    }

    private static int score(JsonObject course) {
        return Integer.parseInt(str(course, "XSCJ"));
    }

    /**
     * The grade point of some courses, weighted by their credits.
     */
    private static String point(List<JsonObject> courses) {
        double points = 0;
        double credits = 0;
        for (JsonObject course : courses) {
            points += Double.parseDouble(str(course, "JD")) * Double.parseDouble(str(course, "XF"));
            credits += Double.parseDouble(str(course, "XF"));
        }
        return String.format(Locale.ROOT, "%.2f", credits == 0 ? 0 : points / credits);
    }

    /**
     * The rank (from 1) of a student by the grade point of a year among his class, or among the
     * classes of his class's department for the major rank; 0 without scores that year.
     */
    private int rank(String xh, String xn, boolean major) {
        Map<String, List<JsonObject>> byStudent = new LinkedHashMap<>();
        String bj = server.find("courseScores", r -> xh.equals(str(r, "XH"))).stream().map(r -> str(r, "BJ")).findFirst().orElse("");
        JsonObject clazz = server.findOne("classes", "BJMC", bj);
        Set<String> classes = new HashSet<>(Collections.singleton(bj));
        if (major && clazz != null) {
            server.find("classes", c -> str(c, "BMDM").equals(str(clazz, "BMDM"))).forEach(c -> classes.add(str(c, "BJMC")));
        }
        server.find("courseScores", r -> xn.equals(str(r, "XN")) && classes.contains(str(r, "BJ"))).forEach(r -> byStudent.computeIfAbsent(str(r, "XH"), k -> new ArrayList<>()).add(r));
        if (!byStudent.containsKey(xh)) {
            return 0;
        }
        double mine = Double.parseDouble(point(byStudent.get(xh)));
        int rank = 1;
        for (List<JsonObject> courses : byStudent.values()) {
            rank += Double.parseDouble(point(courses)) > mine ? 1 : 0;
        }
        return rank;
    }
}
