/*
 * Campus server replacement (stubs/server): the score report of the teachers. From the course
 * scores of the classes: the two latest semesters, a semester's courses, its chart pages (class
 * averages, pass and fail counts per course, the highest scores), the classes of some semesters,
 * the students of a class or found by name or number, and a student's scores with the class rank.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class ScoreReportApi {
    private static final String PATH = "api/avgCheck/";
    private final CampusServer server;

    ScoreReportApi(CampusServer server) {
        this.server = server;
        server.route(PATH + "semesters", call -> {
            TreeSet<String> terms = new TreeSet<>(Comparator.reverseOrder());
            server.find("courseScores", r -> true).forEach(r -> terms.add(str(r, "XN") + "_" + str(r, "XQ")));
            List<String> latest = new ArrayList<>(terms);
            JsonObject tabs = new JsonObject();
            if (!latest.isEmpty()) {
                tabs.add("nowSemester", semester(latest.get(0)));
            }
            if (latest.size() > 1) {
                tabs.add("lastSemester", semester(latest.get(1)));
            }
            return ok(tabs);
        });
        server.route(PATH + "checkSubject", call -> {
            JsonObject subject = new JsonObject();
            subject.addProperty("code", String.valueOf(byCourse(call.param("xn"), call.param("xq")).size()));
            return ok(subject);
        });
        server.route(PATH + "chartOne", call -> page("各课程平均分", call, scores -> {
            double sum = 0;
            for (JsonObject score : scores) {
                sum += Integer.parseInt(str(score, "XSCJ"));
            }
            return String.format(Locale.ROOT, "%.1f", sum / scores.size());
        }));
        server.route(PATH + "chartTh", call -> page("各课程及格人数", call, scores -> {
            long pass = scores.stream().filter(s -> Integer.parseInt(str(s, "XSCJ")) >= 60).count();
            return "及格" + pass + "人，不及格" + (scores.size() - pass) + "人";
        }));
        server.route(PATH + "chartTwo", call -> page("各课程最高分", call, scores -> String.valueOf(
                scores.stream().mapToInt(s -> Integer.parseInt(str(s, "XSCJ"))).max().orElse(0))));
        server.route(PATH + "classes", call -> {
            Set<String> classes = new LinkedHashSet<>();
            for (String term : call.param("PARAMS").split(",")) {
                String[] parts = term.split("_");
                if (parts.length == 2) {
                    server.find("courseScores", r -> parts[0].equals(str(r, "XN")) && parts[1].equals(str(r, "XQ"))).forEach(r -> classes.add(str(r, "BJ")));
                }
            }
            if (classes.isEmpty()) {
                return fail("没有班级的成绩");
            }
            JsonArray list = new JsonArray();
            for (String name : classes) {
                JsonObject item = new JsonObject();
                item.addProperty("clazz", name);
                item.addProperty("code", name);
                list.add(item);
            }
            return ok(list);
        });
        server.route(PATH + "searchStudents", call -> {
            String keyword = call.param("keyword").trim();
            Map<String, String> students = new LinkedHashMap<>();
            for (String term : call.param("PARAMS").split(",")) {
                String[] parts = term.split("_");
                server.find("courseScores", r -> parts.length == 2 && parts[0].equals(str(r, "XN")) && parts[1].equals(str(r, "XQ"))
                        && !keyword.isEmpty() && (str(r, "XM").contains(keyword) || str(r, "XH").startsWith(keyword)))
                        .forEach(r -> students.put(str(r, "XH"), str(r, "XM")));
            }
            return ok(list(students));
        });
        server.route(PATH + "studentScores", call -> {
            Map<String, JsonArray> terms = new LinkedHashMap<>();
            List<JsonObject> scores = server.find("courseScores", r -> call.param("xh").equals(str(r, "XH")));
            scores.sort(Comparator.comparing((JsonObject r) -> str(r, "XN") + str(r, "XQ")).reversed());
            for (JsonObject score : scores) {
                JsonObject course = new JsonObject();
                course.addProperty("kcmc", str(score, "KCMC"));
                course.addProperty("xscj", str(score, "XSCJ"));
                long better = server.find("courseScores", r -> str(score, "XN").equals(str(r, "XN")) && str(score, "XQ").equals(str(r, "XQ"))
                        && str(score, "KCDM").equals(str(r, "KCDM")) && str(score, "BJ").equals(str(r, "BJ"))
                        && Integer.parseInt(str(r, "XSCJ")) > Integer.parseInt(str(score, "XSCJ"))).size();
                course.addProperty("bjpm", String.valueOf(better + 1));
                terms.computeIfAbsent(str(score, "XN") + "_" + str(score, "XQ"), k -> new JsonArray()).add(course);
            }
            JsonArray list = new JsonArray();
            terms.forEach((term, courses) -> {
                JsonObject message = new JsonObject();
                message.addProperty("xn", term.split("_")[0]);
                message.addProperty("xq", term.split("_")[1]);
                message.add("data", courses);
                list.add(message);
            });
            return ok(list);
        });
        server.route(PATH + "students", call -> {
            Map<String, String> students = new LinkedHashMap<>();
            server.find("courseScores", r -> call.param("bjid").equals(str(r, "BJ"))).forEach(r -> students.put(str(r, "XH"), str(r, "XM")));
            return ok(list(students));
        });
    }

    private static JsonArray list(Map<String, String> students) {
        JsonArray list = new JsonArray();
        students.forEach((xh, xm) -> {
            JsonObject student = new JsonObject();
            student.addProperty("xh", xh);
            student.addProperty("xm", xm);
            list.add(student);
        });
        return list;
    }

    private static JsonObject semester(String term) {
        JsonObject semester = new JsonObject();
        semester.addProperty("XN", term.split("_")[0]);
        semester.addProperty("XQ", term.split("_")[1]);
        return semester;
    }

    private Map<String, List<JsonObject>> byCourse(String xn, String xq) {
        Map<String, List<JsonObject>> courses = new LinkedHashMap<>();
        server.find("courseScores", r -> xn.equals(str(r, "XN")) && xq.equals(str(r, "XQ")))
                .forEach(r -> courses.computeIfAbsent(str(r, "KCMC"), k -> new ArrayList<>()).add(r));
        return courses;
    }

    /**
     * A chart page of a semester: one row per course with the figure of its scores.
     */
    private JsonObject page(String title, CampusServer.Call call, java.util.function.Function<List<JsonObject>, String> figure) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h4>")
                .append(call.param("xn")).append("学年第").append(call.param("xq")).append("学期").append(title).append("</h4>");
        byCourse(call.param("xn"), call.param("xq")).forEach((course, scores) ->
                html.append("<p>").append(course).append("：").append(figure.apply(scores)).append("</p>"));
        return CampusServer.page(html.append("</body></html>").toString());
    }
}
