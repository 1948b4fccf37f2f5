/*
 * Campus server replacement (stubs/server): attendance. The punch records of the seed (one per
 * person and day: the start and end punch with time, method and status) are counted by month; a
 * day's type comes from its statuses. An attendance group names its shift, its leader and its
 * members; a leader sees the month of each member of the groups he leads.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static campusserver.CampusServer.contains;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class AttendanceApi {
    private static final String PATH = "api/attendance/attendanceByMonth/";
    /**
     * The day types that count as errors, with their names.
     */
    private static final String[][] ERRORS = {{"Absense", "缺勤"}, {"NotSigned", "缺卡"}, {"Leave", "请假"}};
    private final CampusServer server;

    AttendanceApi(CampusServer server) {
        this.server = server;
        server.route(PATH + "isBoss", call -> {
            JsonObject isBoss = new JsonObject();
            isBoss.addProperty("isBoss", call.user != null && !led(call.userId()).isEmpty() ? "1" : "0");
            return ok(isBoss);
        });
        server.route(PATH + "index", call -> {
            YearMonth month = month(call.param("month"));
            if (call.user == null || month == null) {
                return fail(call.user == null ? "请先登录" : "月份格式错误");
            }
            JsonObject index = new JsonObject();
            index.add("attendanceRecordByMonth", record(call.userId(), month, false));
            return ok(index);
        });
        server.route(PATH + "bossIndex", call -> {
            YearMonth month = month(call.param("month"));
            if (call.user == null || month == null) {
                return fail(call.user == null ? "请先登录" : "月份格式错误");
            }
            JsonArray groups = new JsonArray();
            int num = 0;
            for (JsonObject group : led(call.userId())) {
                JsonArray people = new JsonArray();
                for (JsonElement member : group.getAsJsonArray("members")) {
                    String userId = member.getAsString();
                    JsonObject person = person(userId);
                    int times = 0;
                    for (JsonObject punch : punches(userId, month)) {
                        times += "Normal".equals(type(punch)) ? 0 : 1;
                    }
                    person.addProperty("times", String.valueOf(times));
                    people.add(person);
                }
                num += people.size();
                JsonObject item = new JsonObject();
                item.addProperty("groupName", str(group, "groupName"));
                item.addProperty("groupType", str(group, "groupType"));
                item.add("peopleList", people);
                groups.add(item);
            }
            JsonObject index = new JsonObject();
            index.addProperty("num", String.valueOf(num));
            index.addProperty("date", month.toString());
            index.add("attendanceList", groups);
            return ok(index);
        });
        server.route(PATH + "detail", call -> {
            YearMonth month = month(call.param("month"));
            String userId = call.param("id").isEmpty() ? call.userId() : call.param("id");
            if (call.user == null || month == null) {
                return fail(call.user == null ? "请先登录" : "月份格式错误");
            }
            JsonObject group = group(userId);
            if (!userId.equals(call.userId()) && (group == null || !call.userId().equals(str(group, "leader")))) {
                return fail("无权查看该人员的考勤");
            }
            JsonObject detail = record(userId, month, true);
            for (Map.Entry<String, JsonElement> field : person(userId).entrySet()) {
                detail.add(field.getKey(), field.getValue());
            }
            detail.addProperty("date", month.toString());
            detail.addProperty("classes", str(group, "classes"));
            detail.addProperty("attendanceGroup", str(group, "groupName"));
            return ok(detail);
        });
    }

    /**
     * "yyyyMM" or "yyyy-MM"; null for anything else.
     */
    private static YearMonth month(String text) {
        String digits = text.replace("-", "");
        try {
            return digits.length() == 6 ? YearMonth.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4))) : null;
        } catch (NumberFormatException | DateTimeException e) {
            return null;
        }
    }

    private List<JsonObject> led(String userId) {
        return server.find("attendanceGroups", g -> userId.equals(str(g, "leader")));
    }

    private JsonObject group(String userId) {
        List<JsonObject> groups = server.find("attendanceGroups", g -> contains(g, "members", userId));
        return groups.isEmpty() ? null : groups.get(0);
    }

    private List<JsonObject> punches(String userId, YearMonth month) {
        String prefix = month.toString() + "-";
        List<JsonObject> punches = server.find("punches", p -> userId.equals(str(p, "userId")) && str(p, "date").startsWith(prefix));
        punches.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
        return punches;
    }

    /**
     * Leave before absence before a missing punch; a day with none of them is normal.
     */
    private static String type(JsonObject punch) {
        String statuses = str(punch, "sbdkzt") + str(punch, "xbdkzt");
        for (String[] error : new String[][]{ERRORS[2], ERRORS[0], ERRORS[1]}) {
            if (statuses.contains(error[1])) {
                return error[0];
            }
        }
        return "Normal";
    }

    /**
     * The month of one person: the working days (Monday to Friday), the normal days, the count of
     * each error type (named by its type, or by its name for the detail page) and the days.
     */
    private JsonObject record(String userId, YearMonth month, boolean named) {
        JsonObject group = group(userId);
        int days = 0;
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            DayOfWeek weekday = month.atDay(day).getDayOfWeek();
            days += weekday == DayOfWeek.SATURDAY || weekday == DayOfWeek.SUNDAY ? 0 : 1;
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonArray byDay = new JsonArray();
        for (JsonObject punch : punches(userId, month)) {
            JsonObject day = punch.deepCopy();
            day.remove("userId");
            day.addProperty("type", type(punch));
            day.addProperty("classes", str(group, "classes"));
            day.addProperty("attendanceGroup", str(group, "groupName"));
            counts.merge(type(punch), 1, Integer::sum);
            byDay.add(day);
        }
        JsonArray errors = new JsonArray();
        for (String[] error : ERRORS) {
            JsonObject item = new JsonObject();
            item.addProperty("errorDetailName", error[1]);
            item.addProperty("errorDetailType", named ? error[1] : error[0]);
            item.addProperty("errorDetailTimes", String.valueOf(counts.getOrDefault(error[0], 0)));
            errors.add(item);
        }
        JsonObject record = new JsonObject();
        record.addProperty("days", String.valueOf(days));
        record.addProperty("dayOfAttendance", String.valueOf(counts.getOrDefault("Normal", 0)));
        record.add("errorRecord", errors);
        record.add("attendanceByDay", byDay);
        return record;
    }

    /**
     * Name, id and department of a user, or of a staff member of the address book.
     */
    private JsonObject person(String userId) {
        JsonObject person = new JsonObject();
        JsonObject user = server.userById(userId);
        JsonObject contact = server.findOne("contacts", "GH", userId);
        JsonObject department = contact == null ? null : server.findOne("departments", "BMDM", str(contact, "BMDM"));
        person.addProperty("userId", userId);
        person.addProperty("userName", user != null ? str(user.getAsJsonObject("profile"), "userName") : str(contact, "XM"));
        person.addProperty("departmentName", user != null ? str(user.getAsJsonObject("profile"), "department") : str(department, "BMMC"));
        person.addProperty("imgUrl", "");
        return person;
    }
}
