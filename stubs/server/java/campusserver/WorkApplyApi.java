/*
 * Campus server replacement (stubs/server): work applications. The catalogue of processes one can
 * apply for with the fields of its form, and each user's applications (their values and the steps
 * they went through), paged ten at a time, all or of one process; a submitted form is kept as a draft.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.util.List;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class WorkApplyApi {
    private static final String PATH = "api/workApply/";
    private static final int PAGE_SIZE = 10;

    WorkApplyApi(CampusServer server) {
        server.route(PATH + "getApplyList", call -> ok(server.records("workApplies")));
        server.route(PATH + "getMyApplies", call -> page(server.find("myApplies", a -> call.userId().equals(str(a, "userId"))), call.param("page")));
        server.route(PATH + "getMyApplyDrafts", call -> page(server.find("myApplies", a -> call.userId().equals(str(a, "userId"))
                && call.param("note").equals(str(a, "processId"))), call.param("pageIndex")));
        server.route(PATH + "getApplyDetail", call -> {
            JsonObject apply = mine(server, call, call.param("applyCode"));
            JsonObject process = server.findOne("workApplies", "processId", apply != null ? str(apply, "processId") : call.param("applyCode"));
            if (process == null) {
                return fail("申请不存在");
            }
            // an application shows its values; a process id selects the blank form of the process
            JsonObject detail = apply != null ? apply.deepCopy() : new JsonObject();
            detail.addProperty("processId", str(process, "processId"));
            detail.addProperty("processName", str(process, "processName"));
            JsonArray fields = new JsonArray();
            for (JsonElement element : process.getAsJsonArray("fields")) {
                JsonObject field = element.getAsJsonObject().deepCopy();
                field.addProperty("fieldValue", apply == null ? "" : str(apply.getAsJsonObject("values"), str(field, "fieldName")));
                fields.add(field);
            }
            detail.add("fields", fields);
            if (apply == null) {
                detail.add("flow", new JsonArray());
            }
            return ok(detail);
        });
        server.route(PATH + "submitForm", call -> {
            JsonObject values;
            try {
                values = CampusServer.GSON.fromJson(call.param("actionData"), JsonObject.class);
            } catch (RuntimeException e) {
                values = null;
            }
            JsonObject apply = mine(server, call, call.param("applyCode"));
            JsonObject process = server.findOne("workApplies", "processId", apply != null ? str(apply, "processId") : call.param("applyCode"));
            if (process == null || values == null || call.user == null) {
                return fail(values == null ? "表单内容错误" : "申请不存在");
            }
            if (apply != null && !"草稿".equals(str(apply, "state"))) {
                return fail("只有草稿可以修改");
            }
            for (JsonElement element : process.getAsJsonArray("fields")) {
                JsonObject field = element.getAsJsonObject();
                if (!"true".equals(str(field, "fieldNullable")) && str(values, str(field, "fieldName")).trim().isEmpty()) {
                    return fail("请填写" + str(field, "fieldScreenName"));
                }
            }
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            if (apply == null) {
                apply = new JsonObject();
                apply.addProperty("applyCode", "A" + (server.records("myApplies").size() + 1));
                apply.addProperty("userId", call.userId());
                apply.addProperty("processId", str(process, "processId"));
                apply.addProperty("processName", str(process, "processName"));
                apply.addProperty("createTime", now);
                apply.addProperty("state", "草稿");
                JsonObject start = new JsonObject();
                start.addProperty("userId", call.userId());
                start.addProperty("userName", call.profile("userName"));
                start.addProperty("deptName", call.profile("department"));
                start.addProperty("endTime", now);
                JsonArray flow = new JsonArray();
                flow.add(start);
                apply.add("flow", flow);
                server.records("myApplies").add(apply);
            }
            apply.add("values", values);
            apply.addProperty("subject", str(values, "subject").isEmpty() ? str(process, "processName") : str(values, "subject"));
            return ok(new JsonPrimitive(str(apply, "applyCode")));
        });
    }

    /**
     * An application of the signed-in user, or null.
     */
    private static JsonObject mine(CampusServer server, CampusServer.Call call, String applyCode) {
        JsonObject apply = server.findOne("myApplies", "applyCode", applyCode);
        return apply != null && call.userId().equals(str(apply, "userId")) ? apply : null;
    }

    /**
     * One page (from 1) of applications, the newest first.
     */
    private static JsonObject page(List<JsonObject> applies, String page) {
        applies.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        int from;
        try {
            from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        } catch (NumberFormatException e) {
            return fail("页码错误");
        }
        JsonObject list = new JsonObject();
        list.add("rows", array(applies.subList(Math.max(0, Math.min(from, applies.size())), Math.max(0, Math.min(from + PAGE_SIZE, applies.size())))));
        return ok(list);
    }
}
