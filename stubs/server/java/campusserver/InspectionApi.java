/*
 * Campus server replacement (stubs/server): dormitory inspection. A check record (one round of
 * inspection by a teacher) holds the ratings of dormitories of the seed's buildings: a comment,
 * photos and four scores. Records and ratings are created, renamed, changed and deleted here.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.reply;
import static campusserver.CampusServer.str;

class InspectionApi {
    private static final String PATH = "api/dormitoryCheck/";
    private static final String[] SCORES = {"ztqk", "wsqk", "zjcd", "ydaq"};
    private final CampusServer server;

    InspectionApi(CampusServer server) {
        this.server = server;
        server.route(PATH + "getCheckRecordsList", call -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : server.find("checkRecords", r -> call.userId().equals(str(r, "userId")))) {
                JsonObject item = record.deepCopy();
                item.addProperty("jcs", details(str(record, "xlh"), null).size());
                records.add(item);
            }
            records.sort((a, b) -> str(b, "cjsj").compareTo(str(a, "cjsj")));
            return ok(array(records));
        });
        server.route(PATH + "addDormitoryCheckRecords", call -> {
            String name = call.param("recordName").trim();
            if (name.isEmpty() || !server.find("checkRecords", r -> call.userId().equals(str(r, "userId")) && name.equals(str(r, "jcjlmc"))).isEmpty()) {
                return fail(name.isEmpty() ? "记录名称不能为空" : "记录名称已存在");
            }
            JsonObject record = new JsonObject();
            record.addProperty("xlh", "R" + System.nanoTime());
            record.addProperty("jcjlmc", name);
            record.addProperty("cjsj", LocalDate.now().toString());
            record.addProperty("userId", call.userId());
            server.records("checkRecords").add(record);
            return ok(record);
        });
        server.route(PATH + "updateRecordName", call -> {
            JsonObject record = record(call);
            if (record == null || call.param("recordName").trim().isEmpty()) {
                return fail(record == null ? "检查记录已删除" : "记录名称不能为空");
            }
            record.addProperty("jcjlmc", call.param("recordName").trim());
            return ok("ok", null);
        });
        server.route(PATH + "deleteDormitoryCheckRecords", call -> {
            JsonObject record = record(call);
            if (record == null) {
                return fail("检查记录已删除");
            }
            server.records("checkRecords").remove(record);
            details(str(record, "xlh"), null).forEach(server.records("checkDetails")::remove);
            return ok("ok", null);
        });
        server.route(PATH + "getLdmcList", call -> {
            JsonArray buildings = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonObject dormitory : server.find("dormitories", d -> true)) {
                if (!names.contains(str(dormitory, "ldmc"))) {
                    names.add(str(dormitory, "ldmc"));
                    JsonObject building = new JsonObject();
                    building.addProperty("ldmc", str(dormitory, "ldmc"));
                    buildings.add(building);
                }
            }
            return record(call) == null ? fail("检查记录已删除") : ok(buildings);
        });
        server.route(PATH + "getRecordsDetail", call -> {
            JsonObject record = record(call);
            if (record == null) {
                return fail("检查记录已删除");
            }
            List<JsonObject> details = details(str(record, "xlh"), call.param("ldmc"));
            details.sort(Comparator.comparing(d -> str(d, "jcsj")));
            double sum = 0;
            for (JsonObject detail : details) {
                sum += Double.parseDouble(str(detail, "ztqk"));
            }
            JsonObject result = new JsonObject();
            result.addProperty("jcjlmc", str(record, "jcjlmc"));
            result.addProperty("ldmc", call.param("ldmc"));
            result.addProperty("qszs", server.find("dormitories", d -> call.param("ldmc").equals(str(d, "ldmc"))).size());
            result.addProperty("yjcs", details.size());
            result.addProperty("pjf", details.isEmpty() ? "0" : score(sum / details.size()));
            result.add("details", array(details));
            return ok(result);
        });
        server.route(PATH + "getHadScoreList", call -> {
            List<JsonObject> details = details(call.param("recordXlh"), call.param("ldmc"));
            details.sort((a, b) -> Double.compare(Double.parseDouble(str(b, "ztqk")), Double.parseDouble(str(a, "ztqk"))));
            return ok(array(details));
        });
        server.route(PATH + "getCheckDetail", call -> {
            JsonObject detail = server.findOne("checkDetails", "xlh", call.param("recorddetailxlh"));
            if (detail == null) {
                return reply("3501", "检查记录已删除", null);
            }
            JsonObject result = detail.deepCopy();
            JsonArray photos = new JsonArray();
            for (com.google.gson.JsonElement photo : detail.getAsJsonArray("tp")) {
                // uploaded photos are served under files/, the seed's under the image folder
                photos.add((server.hasFile(photo.getAsString()) ? "files/" : "appstores/common/image/") + photo.getAsString());
            }
            result.add("tp", photos);
            return ok(result);
        });
        server.route(PATH + "addCheckDetail", call -> {
            JsonObject record = server.findOne("checkRecords", "xlh", call.param("jcjlxlh"));
            String ldmc = call.param("ldmc");
            String qsh = call.param("qsh");
            if (record == null) {
                return reply("3501", "检查记录已删除", null);
            }
            if (server.find("dormitories", d -> ldmc.equals(str(d, "ldmc")) && qsh.equals(str(d, "qsh"))).isEmpty()) {
                return fail(ldmc + "没有" + qsh + "寝室");
            }
            if (details(call.param("jcjlxlh"), ldmc).stream().anyMatch(d -> qsh.equals(str(d, "qsh")))) {
                return fail(qsh + "寝室已评分");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("xlh", "D" + System.nanoTime());
            detail.addProperty("jcjlxlh", call.param("jcjlxlh"));
            detail.addProperty("ldmc", ldmc);
            detail.addProperty("qsh", qsh);
            JsonArray photos = new JsonArray();
            for (Object[] file : call.files.values()) {
                photos.add(server.fileId(server.saveFile((String) file[0], (byte[]) file[1])));
            }
            detail.add("tp", photos);
            detail.addProperty("jcsj", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            rate(detail, call);
            server.records("checkDetails").add(detail);
            return ok("ok", null);
        });
        server.route(PATH + "editCheckDetail", call -> {
            JsonObject detail = server.findOne("checkDetails", "xlh", call.param("xlh"));
            if (detail == null) {
                return reply("3501", "检查记录已删除", null);
            }
            JsonArray photos = new JsonArray();
            for (String photo : call.param("tp").split(",")) {
                if (!photo.isEmpty()) {
                    photos.add(photo.substring(photo.lastIndexOf('/') + 1));
                }
            }
            detail.add("tp", photos);
            rate(detail, call);
            return ok("ok", null);
        });
        server.route("api/common/uploadFiles", call -> {
            List<String> ids = new ArrayList<>();
            for (Object[] file : call.files.values()) {
                ids.add(server.fileId(server.saveFile((String) file[0], (byte[]) file[1])));
            }
            JsonObject result = new JsonObject();
            result.addProperty("uuid", String.join(",", ids));
            return ok(result);
        });
    }

    private JsonObject record(CampusServer.Call call) {
        return server.findOne("checkRecords", "xlh", call.param("recordXlh"));
    }

    /**
     * The ratings of a check record, of one building or (null) of all.
     */
    private List<JsonObject> details(String recordXlh, String ldmc) {
        return server.find("checkDetails", d -> recordXlh.equals(str(d, "jcjlxlh")) && (ldmc == null || ldmc.equals(str(d, "ldmc"))));
    }

    /**
     * The comment and the four scores of a call, each score with one decimal.
     */
    private static void rate(JsonObject detail, CampusServer.Call call) {
        detail.addProperty("py", call.param("py"));
        for (String score : SCORES) {
            detail.addProperty(score, score(Double.parseDouble(call.param(score))));
        }
    }

    private static String score(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
