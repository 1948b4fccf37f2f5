/*
 * Campus server replacement (stubs/server): the schedule. A month lists, day by day, the user's
 * courses (by weekday, in the term weeks they run, counted from the term's start), the user's own
 * schedule items and courses, the meetings that name the user and the office system's schedule
 * items for the user. Schedule items and own courses
 * are added, changed and deleted here; school courses only show their details.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static campusserver.CampusServer.contains;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class ScheduleApi {
    private final CampusServer server;

    ScheduleApi(CampusServer server) {
        this.server = server;
        server.route("api/schedule/getMonth", this::month);
        server.route("api/schedule/addSchedule", call -> {
            if (call.user == null) {
                return fail("请先登录");
            }
            JsonObject item = new JsonObject();
            item.addProperty("XLH", "RC" + System.nanoTime() % 1000000);
            item.addProperty("userId", call.userId());
            String error = fill(item, call);
            if (error != null) {
                return fail(error);
            }
            server.records("schedules").add(item);
            return ok("添加成功", null);
        });
        server.route("api/schedule/getScheduleDetail", call -> {
            JsonObject item = ownSchedule(call);
            if (item == null) {
                return fail("日程不存在");
            }
            JsonObject detail = item.deepCopy();
            detail.addProperty("SCHEDULE_ID", str(item, "XLH"));
            detail.addProperty("TASK_TYPE", "customSchedule");
            return ok(detail);
        });
        server.route("api/schedule/updateSchedule", call -> {
            JsonObject item = ownSchedule(call);
            if (item == null) {
                return fail("日程不存在");
            }
            String error = fill(item, call);
            return error != null ? fail(error) : ok("修改成功", new JsonPrimitive("true"));
        });
        server.route("api/schedule/deleteSchedule", call -> {
            JsonObject item = ownSchedule(call);
            if (item == null) {
                return fail("日程不存在");
            }
            server.records("schedules").remove(item);
            return ok("删除成功", new JsonPrimitive("true"));
        });
        server.route("api/schedule/getCourseDetail", call -> {
            JsonObject course = server.findOne("courses", "XLH", call.param("xlh"));
            return course == null || !mine(course, call.userId()) ? fail("课程不存在") : ok(course);
        });
        server.route("api/schedule/addCourse", call -> {
            if (call.user == null) {
                return fail("请先登录");
            }
            JsonObject course = new JsonObject();
            course.addProperty("XLH", "ZK" + System.nanoTime() % 1000000);
            course.addProperty("TASK_TYPE", "customCourse");
            course.addProperty("owner", call.userId());
            String error = fillCourse(course, call);
            if (error != null) {
                return fail(error);
            }
            server.records("courses").add(course);
            return ok("添加成功", null);
        });
        server.route("api/schedule/updateCourse", call -> {
            JsonObject course = ownCourse(call);
            if (course == null) {
                return fail("只能修改自己添加的课程");
            }
            String error = fillCourse(course, call);
            return error != null ? fail(error) : ok("修改成功", new JsonPrimitive("true"));
        });
        server.route("api/schedule/deleteCourse", call -> {
            JsonObject course = ownCourse(call);
            if (course == null) {
                return fail("只能删除自己添加的课程");
            }
            server.records("courses").remove(course);
            return ok("删除成功", new JsonPrimitive("1"));
        });
        server.route("api/schedule/getOaScheduleDetail", call -> {
            JsonObject item = server.findOne("oaSchedules", "SCHEDULE_ID", call.param("xlh"));
            return item == null || !str(item, "userId").equals(call.userId()) ? fail("日程不存在") : ok(item);
        });
    }

    private static boolean mine(JsonObject course, String userId) {
        return contains(course, "students", userId) || userId.equals(str(course, "teacher")) || userId.equals(str(course, "owner"));
    }

    private JsonObject ownSchedule(CampusServer.Call call) {
        JsonObject item = server.findOne("schedules", "XLH", call.param("xlh"));
        return item != null && str(item, "userId").equals(call.userId()) ? item : null;
    }

    private JsonObject ownCourse(CampusServer.Call call) {
        JsonObject course = server.findOne("courses", "XLH", call.param("xlh"));
        return course != null && str(course, "owner").equals(call.userId()) ? course : null;
    }

    /**
     * A schedule item from the call's fields; also keeps its day and times for the home list.
     */
    private static String fill(JsonObject item, CampusServer.Call call) {
        String start = call.param("startTime");
        String end = call.param("endTime");
        if (call.param("title").trim().isEmpty()) {
            return "请输入日程标题";
        }
        if (start.length() < 16 || end.length() < 16 || end.compareTo(start) < 0) {
            return "请正确选择日程时间";
        }
        item.addProperty("TITLE", call.param("title"));
        item.addProperty("KSRQ", start);
        item.addProperty("END_TIME", end);
        item.addProperty("SCHEDULE_CONTENT", call.param("detail"));
        item.addProperty("SCHEDULE_REMIND", call.param("notify"));
        item.addProperty("REMIND_TIME", call.param("notifyTime"));
        item.addProperty("SCHEDULE_COLOR", call.param("importance"));
        item.addProperty("LOCATE", call.param("place"));
        item.addProperty("TASK_TYPE", "customSchedule");
        item.addProperty("date", start.substring(0, 10));
        item.addProperty("KSSJ", start.substring(11, 16));
        item.addProperty("JSSJ", end.substring(11, 16));
        return null;
    }

    private static String fillCourse(JsonObject course, CampusServer.Call call) {
        if (call.param("name").trim().isEmpty() || call.param("weeks").isEmpty()) {
            return "请填写课程名称与上课周";
        }
        course.addProperty("KCMC", call.param("name"));
        course.addProperty("SKDD", call.param("place"));
        course.addProperty("QSJSZ", call.param("weeks"));
        course.addProperty("DJJ", call.param("sections"));
        course.addProperty("XQJ", call.param("weekday"));
        course.addProperty("DSZ", "0");
        String[] sections = call.param("sections").split("-");
        List<String> times = sectionTimes();
        int first = Math.max(1, Math.min(times.size(), Integer.parseInt(sections[0])));
        int last = Math.max(first, Math.min(times.size(), Integer.parseInt(sections[sections.length - 1])));
        course.addProperty("SKSJ", times.get(first - 1).substring(0, 5));
        course.addProperty("XKSJ", times.get(last - 1).substring(6));
        course.addProperty("KSSJ", str(course, "SKSJ"));
        course.addProperty("JSSJ", str(course, "XKSJ"));
        return null;
    }

    /**
     * The sections of a day: 45 minutes each, 10 between, from 08:00, 14:00 and 19:00.
     */
    private static List<String> sectionTimes() {
        List<String> times = new ArrayList<>();
        int[][] parts = {{8 * 60, 4}, {14 * 60, 4}, {19 * 60, 3}};
        for (int[] part : parts) {
            for (int i = 0, start = part[0]; i < part[1]; i++, start += 55) {
                times.add(String.format("%02d:%02d-%02d:%02d", start / 60, start % 60, (start + 45) / 60, (start + 45) % 60));
            }
        }
        return times;
    }

    /**
     * Whether the course runs in this term week: "1-8,10" style lists; odd ("1") or even ("2") weeks.
     */
    private static boolean inWeek(JsonObject course, long week) {
        if (week < 1) {
            return false;
        }
        if ("1".equals(str(course, "DSZ")) && week % 2 == 0 || "2".equals(str(course, "DSZ")) && week % 2 == 1) {
            return false;
        }
        for (String part : str(course, "QSJSZ").split(",")) {
            String[] range = part.split("-");
            if (!part.isEmpty() && week >= Long.parseLong(range[0]) && week <= Long.parseLong(range[range.length - 1])) {
                return true;
            }
        }
        return false;
    }

    private JsonObject month(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        String[] rq = call.param("rq").split("-");
        YearMonth month = YearMonth.of(Integer.parseInt(rq[0]), Integer.parseInt(rq[1]));
        LocalDate termStart = LocalDate.parse(str(server.seed.getAsJsonObject("term"), "startDate"));
        JsonArray days = new JsonArray();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            LocalDate day = month.atDay(d);
            String date = day.toString();
            long week = ChronoUnit.DAYS.between(termStart, day) / 7 + 1;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject course : server.find("courses", c -> mine(c, call.userId()))) {
                if (String.valueOf(day.getDayOfWeek().getValue()).equals(str(course, "XQJ")) && inWeek(course, week)) {
                    items.add(item(str(course, "XLH"), str(course, "TASK_TYPE"), str(course, "KCMC"), str(course, "SKDD"), date + " " + str(course, "KSSJ"), date + " " + str(course, "JSSJ")));
                }
            }
            for (JsonObject own : server.find("schedules", s -> str(s, "userId").equals(call.userId()) && str(s, "date").equals(date))) {
                JsonObject item = item(str(own, "XLH"), "customSchedule", str(own, "TITLE"), str(own, "LOCATE"), str(own, "KSRQ"), str(own, "END_TIME"));
                item.addProperty("schedule_id", str(own, "XLH"));
                items.add(item);
            }
            for (JsonObject meeting : server.find("meetings", m -> str(m, "KSSJ").startsWith(date) && (call.userId().equals(str(m, "creator"))
                    || contains(m, "participants", call.userId()) || contains(m, "comperes", call.userId())))) {
                items.add(item(str(meeting, "XLH"), "mymeeting", str(meeting, "TITLE"), str(meeting, "ADDRESS"), str(meeting, "KSSJ"), str(meeting, "JSSJ")));
            }
            for (JsonObject oa : server.find("oaSchedules", o -> str(o, "userId").equals(call.userId()) && str(o, "KSSJ").startsWith(date))) {
                items.add(item(str(oa, "SCHEDULE_ID"), "oa_customSchedule", str(oa, "TITLE"), str(oa, "LOCATE"), str(oa, "KSSJ"), str(oa, "JSSJ")));
            }
            if (!items.isEmpty()) {
                items.sort(Comparator.comparing(i -> str(i, "kssj")));
                JsonObject scheduleDay = new JsonObject();
                scheduleDay.addProperty("rq", date);
                scheduleDay.add("detail", CampusServer.array(items));
                days.add(scheduleDay);
            }
        }
        return ok(days);
    }

    private static JsonObject item(String xlh, String type, String title, String address, String start, String end) {
        JsonObject item = new JsonObject();
        item.addProperty("xlh", xlh);
        item.addProperty("task_type", type);
        item.addProperty("title", title);
        item.addProperty("address", address);
        item.addProperty("kssj", start.length() > 16 ? start.substring(0, 16) : start);
        item.addProperty("jssj", end.length() > 16 ? end.substring(0, 16) : end);
        item.addProperty("is_join", 1);
        return item;
    }
}
