/*
 * Campus server replacement (stubs/server): meetings. A meeting record names its creator, hosts,
 * attendees, those who must attend and outside persons; each attendee's answer (attend, or decline
 * with a reason) and sign-in are kept on it, as are its announcements, its report and whether it
 * was cancelled. Lists, details and sign-in states are computed for the signed-in user from these
 * records; a created meeting is stored and then shows for everyone it names. Week plans are listed
 * by the week of a date.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.contains;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class MeetingApi {
    private static final int PAGE_SIZE = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] WEEKDAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private final CampusServer server;

    MeetingApi(CampusServer server) {
        this.server = server;
        server.route("api/meeting/getTabs", call -> {
            JsonObject tabs = new JsonObject();
            tabs.addProperty("myMeeting", "on");
            tabs.addProperty("weekplan", server.records("weekPlans").size() > 0 ? "on" : "off");
            return ok(tabs);
        });
        server.route("api/meeting/getJoinList", this::joinList);
        server.route("api/meeting/getJoinPage", call -> call.user == null ? fail("请先登录")
                : ok(array(page(past(call), Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page"))))));
        server.route("api/meeting/getDetail", this::detail);
        server.route("api/meeting/attendMeeting", this::attend);
        server.route("api/meeting/cancelMeeting", this::cancel);
        server.route("api/meeting/sign", call -> {
            JsonObject meeting = server.findOne("meetings", "XLH", call.param("meetingId"));
            if (meeting == null || !named(meeting, call.userId())) {
                return fail("您不是该会议的参会人员");
            }
            if ("0".equals(str(meeting, "STATUS"))) {
                return fail("会议已取消");
            }
            if (contains(meeting, "signed", call.userId())) {
                return fail("您已签到，无需重复签到");
            }
            list(meeting, "signed").add(call.userId());
            object(meeting, "signTimes").addProperty(call.userId(), LocalDateTime.now().format(TIME));
            return ok("签到成功", null);
        });
        server.route("api/meeting/getSignList", this::signList);
        server.route("api/meeting/getSendWay", call -> {
            JsonObject way = new JsonObject();
            way.addProperty("sendWay", server.config("meeting_send_way"));
            return ok(way);
        });
        server.route("api/meeting/createMeeting", this::create);
        server.route("api/meeting/getAnnouncementList", call -> {
            JsonObject meeting = mine(call);
            return meeting == null ? fail("无权查看该会议") : ok(list(meeting, "announcements"));
        });
        server.route("api/meeting/releaseAnnouncement", call -> {
            JsonObject meeting = mine(call);
            if (meeting == null || !call.userId().equals(str(meeting, "creator"))) {
                return fail("只有发起人可以发布公告");
            }
            if (call.param("content").trim().isEmpty()) {
                return fail("公告内容不能为空");
            }
            JsonObject announcement = new JsonObject();
            announcement.addProperty("CONTENT", call.param("content"));
            announcement.addProperty("FBR", call.profile("userName"));
            announcement.addProperty("FBSJ", LocalDateTime.now().format(TIME));
            list(meeting, "announcements").add(announcement);
            return ok("发布成功", null);
        });
        server.route("api/meeting/getReport", call -> {
            JsonObject meeting = mine(call);
            return meeting == null ? fail("无权查看该会议") : ok(meeting.get("report"));
        });
        server.route("api/meeting/saveReport", call -> report(call, server.findOne("meetings", "XLH", call.param("hyid"))));
        server.route("api/meeting/updateReport", call -> report(call, server.find("meetings", m -> m.has("report")
                && str(m.getAsJsonObject("report"), "MEETING_XLH").equals(call.param("xlh"))).stream().findFirst().orElse(null)));
        server.route("api/meeting/getWeekPlan", this::weekPlan);
        server.route("api/meeting/getWeekDetail", call -> {
            JsonObject plan = server.findOne("weekPlans", "xlh", call.param("xlh"));
            return plan == null ? fail("周计划不存在") : ok(plan);
        });
    }

    private static JsonArray list(JsonObject record, String field) {
        if (!record.has(field)) {
            record.add(field, new JsonArray());
        }
        return record.getAsJsonArray(field);
    }

    private static JsonObject object(JsonObject record, String field) {
        if (!record.has(field)) {
            record.add(field, new JsonObject());
        }
        return record.getAsJsonObject(field);
    }

    /**
     * The creator, a host, an attendee or one who must attend.
     */
    private static boolean named(JsonObject meeting, String userId) {
        return userId.equals(str(meeting, "creator")) || contains(meeting, "comperes", userId)
                || contains(meeting, "participants", userId) || contains(meeting, "mustAttend", userId);
    }

    private JsonObject mine(CampusServer.Call call) {
        JsonObject meeting = server.findOne("meetings", "XLH", call.param("hyid"));
        return meeting != null && call.user != null && named(meeting, call.userId()) ? meeting : null;
    }

    private List<JsonObject> meetingsOf(CampusServer.Call call, boolean upcoming) {
        String now = LocalDateTime.now().format(TIME);
        List<JsonObject> found = server.find("meetings", m -> named(m, call.userId()) && (str(m, "JSSJ").compareTo(now) >= 0) == upcoming);
        found.sort(Comparator.comparing((JsonObject m) -> str(m, "KSSJ")));
        if (!upcoming) {
            java.util.Collections.reverse(found);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject meeting : found) {
            items.add(item(meeting, call.userId()));
        }
        return items;
    }

    private List<JsonObject> past(CampusServer.Call call) {
        return meetingsOf(call, false);
    }

    private static List<JsonObject> page(List<JsonObject> all, int page) {
        return all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE));
    }

    private JsonObject item(JsonObject meeting, String userId) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"XLH", "TITLE", "ADDRESS", "KSSJ", "JSSJ", "STATUS"}) {
            item.addProperty(field, str(meeting, field));
        }
        item.addProperty("TASK_TYPE", "meeting");
        item.addProperty("IS_JOIN", "1".equals(answer(meeting, userId)) || userId.equals(str(meeting, "creator")) ? 1 : 0);
        item.addProperty("WEEK", WEEKDAYS[LocalDateTime.parse(str(meeting, "KSSJ"), TIME).getDayOfWeek().getValue() - 1]);
        item.addProperty("IS_CURRENT_USER_PLAN", userId.equals(str(meeting, "creator")) ? "1" : "0");
        item.addProperty("IS_EXIST_MEETING_REPORT", meeting.has("report") ? "1" : "0");
        item.addProperty("IS_MUST_JOIN", contains(meeting, "mustAttend", userId) ? "1" : "0");
        return item;
    }

    /**
     * "1" attends, "0" declined, "" not answered yet.
     */
    private static String answer(JsonObject meeting, String userId) {
        JsonObject answers = meeting.has("answers") ? meeting.getAsJsonObject("answers") : new JsonObject();
        return answers.has(userId) ? str(answers.getAsJsonObject(userId), "flag") : "";
    }

    private JsonObject joinList(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        JsonArray groups = new JsonArray();
        JsonObject join = new JsonObject();
        join.addProperty("TYPE", "join");
        join.addProperty("NAME", "即将召开");
        join.add("DATA", array(meetingsOf(call, true)));
        groups.add(join);
        JsonObject past = new JsonObject();
        past.addProperty("TYPE", "past");
        past.addProperty("NAME", "已结束");
        past.add("DATA", array(page(past(call), 1)));
        groups.add(past);
        return ok(groups);
    }

    private String names(JsonObject meeting, String field) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : list(meeting, field)) {
            names.add(str(server.findOne("contacts", "GH", id.getAsString()), "XM"));
        }
        return String.join(",", names);
    }

    private JsonObject detail(CampusServer.Call call) {
        JsonObject meeting = server.findOne("meetings", "XLH", call.param("xlh"));
        if (meeting == null || call.user == null || !named(meeting, call.userId())) {
            return fail("无权查看该会议");
        }
        String me = call.userId();
        JsonObject creator = server.findOne("contacts", "GH", str(meeting, "creator"));
        JsonObject detail = new JsonObject();
        detail.addProperty("HYID", str(meeting, "XLH"));
        for (String field : new String[]{"TITLE", "STATUS", "KSSJ", "JSSJ", "ADDRESS", "JBDW", "QXLY", "feedBackType", "meetingReportType", "IS_SHOW"}) {
            detail.addProperty(field, str(meeting, field));
        }
        detail.addProperty("IS_CURRENT_USER_PLAN", me.equals(str(meeting, "creator")) ? "1" : "0");
        String answer = answer(meeting, me);
        detail.addProperty("IS_JOIN", me.equals(str(meeting, "creator")) ? 1 : answer.isEmpty() ? 2 : Integer.parseInt(answer));
        detail.addProperty("ZCR", names(meeting, "comperes"));
        detail.addProperty("LXR", str(creator, "XM"));
        detail.addProperty("LXRDH", str(creator, "SJHM"));
        detail.addProperty("CHRY", names(meeting, "participants"));
        List<String> outsiders = new ArrayList<>();
        for (JsonElement person : list(meeting, "outside")) {
            outsiders.add(str(person.getAsJsonObject(), "NAME"));
        }
        detail.addProperty("FNBRY", String.join(",", outsiders));
        detail.add("ATTACHMENT_LIST", list(meeting, "attachments"));
        JsonArray extra = new JsonArray();
        JsonArray join = new JsonArray();
        JsonArray noJoin = new JsonArray();
        JsonArray unconfirmed = new JsonArray();
        for (JsonElement id : list(meeting, "participants")) {
            String userId = id.getAsString();
            JsonObject person = new JsonObject();
            person.addProperty("YHID", userId);
            person.addProperty("YHNAME", str(server.findOne("contacts", "GH", userId), "XM"));
            String flag = answer(meeting, userId);
            if ("0".equals(flag)) {
                person.addProperty("BCJYY", str(meeting.getAsJsonObject("answers").getAsJsonObject(userId), "reason"));
                noJoin.add(person);
            } else {
                ("1".equals(flag) ? join : unconfirmed).add(person);
            }
        }
        JsonArray outside = new JsonArray();
        for (JsonElement element : list(meeting, "outside")) {
            JsonObject person = element.getAsJsonObject().deepCopy();
            person.addProperty("MESSAGE_SEND", str(person, "PHONE").isEmpty() ? "0" : "1");
            person.addProperty("EMAIL_SEND", str(person, "EMAIL").isEmpty() ? "0" : "1");
            outside.add(person);
        }
        String[] types = {"JOIN_LIST", "UNCONFIRMED_LIST", "NO_JOIN_LIST", "SEND_MESSAGE_LIST"};
        JsonArray[] groups = {join, unconfirmed, noJoin, outside};
        for (int i = 0; i < types.length; i++) {
            if (groups[i].size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("TYPE", types[i]);
                group.addProperty("LENGTH", groups[i].size());
                group.add("DATA", groups[i]);
                extra.add(group);
            }
        }
        detail.add("EXTRA", extra);
        return ok(detail);
    }

    private JsonObject attend(CampusServer.Call call) {
        JsonObject meeting = server.findOne("meetings", "XLH", call.param("xlh"));
        if (meeting == null || call.user == null || !contains(meeting, "participants", call.userId())) {
            return fail("您不是该会议的参会人员");
        }
        if ("0".equals(str(meeting, "STATUS"))) {
            return fail("会议已取消");
        }
        if ("0".equals(call.param("flag")) && call.param("reason").trim().isEmpty()) {
            return fail("请填写不参加的原因");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", "1".equals(call.param("flag")) ? "1" : "0");
        answer.addProperty("reason", call.param("reason"));
        object(meeting, "answers").add(call.userId(), answer);
        return ok("提交成功", null);
    }

    private JsonObject cancel(CampusServer.Call call) {
        JsonObject meeting = server.findOne("meetings", "XLH", call.param("hyid"));
        if (meeting == null || !call.userId().equals(str(meeting, "creator"))) {
            return fail("只有发起人可以取消会议");
        }
        if ("0".equals(str(meeting, "STATUS"))) {
            return fail("会议已取消");
        }
        meeting.addProperty("STATUS", "0");
        meeting.addProperty("QXLY", call.param("reason"));
        JsonObject reply = ok("取消成功", null);
        reply.addProperty("desc", "true");
        return reply;
    }

    private static JsonArray ids(String csv) {
        JsonArray ids = new JsonArray();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(new JsonPrimitive(id.trim()))) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private JsonObject create(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        Map<String, String> p = call.params;
        if (call.param("title").trim().isEmpty() || call.param("startTime").isEmpty() || call.param("endTime").isEmpty()) {
            return fail("请填写会议主题与时间");
        }
        if (call.param("endTime").compareTo(call.param("startTime")) < 0) {
            return fail("结束时间不能早于开始时间");
        }
        if (ids(call.param("attendIds")).size() == 0) {
            return fail("请选择参会人员");
        }
        JsonObject meeting = new JsonObject();
        meeting.addProperty("XLH", "HY" + (server.records("meetings").size() + 1) + "-" + System.nanoTime() % 10000);
        meeting.addProperty("TITLE", call.param("title"));
        meeting.addProperty("ADDRESS", call.param("address"));
        meeting.addProperty("KSSJ", call.param("startTime"));
        meeting.addProperty("JSSJ", call.param("endTime"));
        meeting.addProperty("JBDW", call.profile("department"));
        // submitted ones ("2") wait for approval: they are stored but not yet in progress
        meeting.addProperty("STATUS", "2".equals(call.param("type")) ? "2" : "1");
        meeting.addProperty("feedBackType", "1");
        meeting.addProperty("creator", call.userId());
        meeting.add("comperes", ids(call.param("compereIds")));
        meeting.add("participants", ids(call.param("attendIds")));
        meeting.add("mustAttend", ids(call.param("mustAttendIds")));
        meeting.addProperty("notify", call.param("notify"));
        meeting.addProperty("notifyTime", call.param("notifyTime"));
        JsonArray outside = new JsonArray();
        String[] names = call.param("outsideNames").split(",", -1);
        String[] phones = call.param("outsidePhones").split(",", -1);
        String[] mails = call.param("outsideMails").split(",", -1);
        for (int i = 0; i < names.length; i++) {
            if (!names[i].trim().isEmpty()) {
                JsonObject person = new JsonObject();
                person.addProperty("NAME", names[i]);
                person.addProperty("PHONE", i < phones.length ? phones[i] : "");
                person.addProperty("EMAIL", i < mails.length ? mails[i] : "");
                outside.add(person);
            }
        }
        meeting.add("outside", outside);
        server.records("meetings").add(meeting);
        return ok("2".equals(p.get("type")) ? "提交成功" : "创建成功", null);
    }

    /**
     * Signed ("1") or not yet signed ("0") attendees; only the creator sees them.
     */
    private JsonObject signList(CampusServer.Call call) {
        JsonObject meeting = mine(call);
        if (meeting == null || !call.userId().equals(str(meeting, "creator"))) {
            return fail("只有发起人可以查看签到情况");
        }
        JsonArray users = new JsonArray();
        for (JsonElement id : list(meeting, "participants")) {
            boolean signed = contains(meeting, "signed", id.getAsString());
            if (signed == "1".equals(call.param("signed"))) {
                JsonObject user = new JsonObject();
                user.addProperty("YHID", id.getAsString());
                user.addProperty("YHNAME", str(server.findOne("contacts", "GH", id.getAsString()), "XM"));
                user.addProperty("QDSJ", str(object(meeting, "signTimes"), id.getAsString()));
                users.add(user);
            }
        }
        return ok(users);
    }

    /**
     * Saves or updates the report: its text and the names of the pictures kept and uploaded.
     */
    private JsonObject report(CampusServer.Call call, JsonObject meeting) {
        if (meeting == null || call.user == null || !named(meeting, call.userId())) {
            return fail("无权编辑该会议纪要");
        }
        JsonObject report = object(meeting, "report");
        List<String> pictures = new ArrayList<>();
        List<String> deleted = List.of(call.param("deletePic").split(","));
        for (String pic : call.param("pic").split(",")) {
            String name = pic.substring(pic.lastIndexOf('/') + 1);
            if (!name.isEmpty() && !deleted.contains(pic)) {
                pictures.add(name);
            }
        }
        for (Object[] file : call.files.values()) {
            String url = server.saveFile((String) file[0], (byte[]) file[1]);
            pictures.add(url.substring(url.lastIndexOf('/') + 1));
        }
        report.addProperty("MEETING_XLH", "JY-" + str(meeting, "XLH"));
        report.addProperty("MEETING_CONTENT", call.param("content"));
        report.addProperty("PIC", String.join(",", pictures));
        report.addProperty("STATE", "1");
        return ok(new JsonPrimitive("\"1\""));
    }

    /**
     * The week plans of the week (Monday to Sunday) of the date, by day.
     */
    private JsonObject weekPlan(CampusServer.Call call) {
        LocalDate date = LocalDate.parse(call.param("date").isEmpty() ? LocalDate.now().toString() : call.param("date"));
        LocalDate monday = date.minusDays(date.getDayOfWeek().getValue() - 1);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String day = monday.plusDays(i).toString();
            JsonArray detail = new JsonArray();
            for (JsonObject plan : server.find("weekPlans", w -> str(w, "KSSJ").startsWith(day))) {
                JsonObject item = new JsonObject();
                item.addProperty("xlh", str(plan, "xlh"));
                item.addProperty("task_type", "weekPlan");
                item.addProperty("title", str(plan, "ZT"));
                item.addProperty("address", str(plan, "DD"));
                item.addProperty("kssj", str(plan, "KSSJ"));
                item.addProperty("jssj", str(plan, "JSSJ"));
                detail.add(item);
            }
            if (detail.size() > 0) {
                JsonObject scheduleDay = new JsonObject();
                scheduleDay.addProperty("rq", day);
                scheduleDay.add("detail", detail);
                days.add(scheduleDay);
            }
        }
        return ok(days);
    }
}
