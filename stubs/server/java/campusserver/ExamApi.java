/*
 * Campus server replacement (stubs/server): my exams. A student's exams come from the stored exam
 * records: coming (not yet begun, soonest first, with the reminder time worked out from the
 * reminder choice) and finished; the subjects of the student's courses that have no final exam
 * yet; classmates' times for a subject with agree and error counts; reporting an error, adopting a
 * classmate's time and saving an exam are kept.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.contains;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class ExamApi {
    private static final String PATH = "api/exam/";
    /**
     * Minutes before the exam for each reminder choice: none, an hour, two hours, a day, three days.
     */
    private static final int[] REMIND_MINUTES = {0, 60, 120, 24 * 60, 3 * 24 * 60};
    private final CampusServer server;

    ExamApi(CampusServer server) {
        this.server = server;
        server.route(PATH + "comingExams", call -> {
            List<JsonObject> coming = server.find("exams", e -> call.userId().equals(str(e, "XH")) && str(e, "KSSJ").compareTo(now()) >= 0);
            coming.sort((a, b) -> str(a, "KSSJ").compareTo(str(b, "KSSJ")));
            JsonArray list = new JsonArray();
            for (JsonObject exam : coming) {
                JsonObject item = exam.deepCopy();
                item.addProperty("TXSJ", remindTime(str(exam, "KSSJ"), str(exam, "TXLX")));
                list.add(item);
            }
            return ok(list);
        });
        server.route(PATH + "finishExams", call -> {
            List<JsonObject> finished = server.find("exams", e -> call.userId().equals(str(e, "XH")) && str(e, "KSSJ").compareTo(now()) < 0);
            finished.sort((a, b) -> str(b, "KSSJ").compareTo(str(a, "KSSJ")));
            return ok(array(finished));
        });
        server.route(PATH + "addExamList", call -> {
            Set<String> subjects = new LinkedHashSet<>();
            server.find("courses", c -> contains(c, "students", call.userId())).forEach(c -> subjects.add(str(c, "KCMC")));
            JsonArray list = new JsonArray();
            for (String subject : subjects) {
                if (mine(call.userId(), subject, "0") == null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("KMMC", subject);
                    list.add(item);
                }
            }
            return ok(list);
        });
        server.route(PATH + "recommendList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject exam : server.find("exams", e -> !call.userId().equals(str(e, "XH")) && str(e, "TGRXH").isEmpty()
                    && call.param("kmmc").equals(str(e, "KMMC")) && call.param("kslx").equals(str(e, "KSLX")))) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"XLH", "KSSJ", "KSDD", "XM"}) {
                    item.addProperty(field, str(exam, field));
                }
                item.addProperty("AGREENUM", String.valueOf(exam.getAsJsonArray("agree").size()));
                item.addProperty("OPPOSENUM", String.valueOf(exam.getAsJsonArray("oppose").size()));
                item.addProperty("ISAGREE", contains(exam, "agree", call.userId()) ? "1" : "0");
                item.addProperty("ISOPPOSE", contains(exam, "oppose", call.userId()) ? "1" : "0");
                list.add(item);
            }
            return ok(list);
        });
        server.route(PATH + "reportError", call -> {
            JsonObject exam = server.findOne("exams", "XLH", call.param("xlh"));
            if (exam == null) {
                return fail("考试不存在");
            }
            JsonArray oppose = exam.getAsJsonArray("oppose");
            oppose.remove(new JsonPrimitive(call.userId()));
            if ("0".equals(call.param("type"))) {
                oppose.add(call.userId());
            }
            return ok(new JsonPrimitive(String.valueOf(oppose.size())));
        });
        server.route(PATH + "adoptRecommend", call -> {
            JsonObject recommend = server.findOne("exams", "XLH", call.param("xlh"));
            if (recommend == null || call.userId().equals(str(recommend, "XH"))) {
                return fail("推荐的考试时间不存在");
            }
            JsonObject exam = save(call, str(recommend, "KMMC"), str(recommend, "KSLX"));
            exam.addProperty("KSSJ", str(recommend, "KSSJ"));
            exam.addProperty("KSDD", str(recommend, "KSDD"));
            exam.addProperty("ZWH", call.param("zwh"));
            exam.addProperty("TGRXH", str(recommend, "XH"));
            if (!contains(recommend, "agree", call.userId())) {
                recommend.getAsJsonArray("agree").add(call.userId());
            }
            return ok(new JsonPrimitive(str(exam, "XLH")));
        });
        server.route(PATH + "saveExam", call -> {
            if (call.param("kmmc").trim().isEmpty() || call.param("kssj").isEmpty()) {
                return fail("请填写考试科目与时间");
            }
            JsonObject exam = save(call, call.param("kmmc").trim(), call.param("kslx"));
            exam.addProperty("KSSJ", call.param("kssj"));
            exam.addProperty("KSDD", call.param("ksdd"));
            exam.addProperty("ZWH", call.param("zwh"));
            exam.addProperty("ZKZH", call.param("zkzh"));
            exam.addProperty("TXLX", call.param("txlx"));
            exam.addProperty("TGRXH", "");
            return ok(new JsonPrimitive(str(exam, "XLH")));
        });
    }

    private JsonObject mine(String userId, String subject, String kind) {
        List<JsonObject> found = server.find("exams", e -> userId.equals(str(e, "XH")) && subject.equals(str(e, "KMMC")) && kind.equals(str(e, "KSLX")));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The user's exam of this subject and kind, a new one if there is none yet.
     */
    private JsonObject save(CampusServer.Call call, String subject, String kind) {
        JsonObject exam = mine(call.userId(), subject, kind);
        if (exam == null) {
            exam = new JsonObject();
            exam.addProperty("XLH", "KS" + System.nanoTime());
            exam.addProperty("XH", call.userId());
            exam.addProperty("XM", call.profile("userName"));
            exam.addProperty("KMMC", subject);
            exam.addProperty("KSLX", kind);
            exam.addProperty("ZKZH", "");
            exam.addProperty("TXLX", "1");
            exam.add("agree", new JsonArray());
            exam.add("oppose", new JsonArray());
            server.records("exams").add(exam);
        }
        return exam;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * The exam time less the reminder choice's minutes; empty for no reminder.
     */
    private static String remindTime(String examTime, String choice) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            int index = Integer.parseInt(choice);
            if (index <= 0 || index >= REMIND_MINUTES.length) {
                return "";
            }
            Calendar time = Calendar.getInstance();
            time.setTime(format.parse(examTime));
            time.add(Calendar.MINUTE, -REMIND_MINUTES[index]);
            return format.format(time.getTime());
        } catch (NumberFormatException | ParseException e) {
            return "";
        }
    }
}
