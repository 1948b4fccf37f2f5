/*
 * Campus server replacement (stubs/server): handling a process step. A process names its approval
 * nodes and their default handlers; the applicant of a draft opens the step, chooses the next node
 * and its handlers and sends the application on, or has it read by others.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class TodoProcessApi {
    private static final String PATH = "api/todo/process/";
    private final CampusServer server;

    TodoProcessApi(CampusServer server) {
        this.server = server;
        server.route(PATH + "fastReplies", call -> {
            JsonArray replies = new JsonArray();
            server.find("fastReplies", r -> true).forEach(r -> replies.add(str(r, "text")));
            return ok(replies);
        });
        server.route(PATH + "openProcess", call -> {
            JsonObject apply = draft(call);
            if (apply == null) {
                return fail("没有待提交的申请");
            }
            JsonObject current = new JsonObject();
            current.addProperty("noCopyToFlag", "0");
            current.addProperty("copyToOwner", "");
            current.addProperty("copyToOwner_show", "");
            current.addProperty("noCopyToSelectFlag", "0");
            current.addProperty("remarkNullFlag", "1");
            current.addProperty("noReassFlag", "1");
            current.addProperty("actionId", "");
            JsonArray buttons = new JsonArray();
            buttons.add(button("BU1001", "提交", "submit"));
            buttons.add(button("BU1002", "传阅", "passRead"));
            current.add("buttonMapList", buttons);
            JsonArray currents = new JsonArray();
            currents.add(current);
            JsonArray next = new JsonArray();
            for (JsonElement element : process(apply).getAsJsonArray("nodes")) {
                JsonObject node = element.getAsJsonObject();
                JsonObject config = new JsonObject();
                config.addProperty("nodeId", str(node, "nodeId"));
                config.addProperty("nodeName", str(node, "nodeName"));
                config.addProperty("gatewayType", "radio");
                config.addProperty("ownerSelectFlag", "0");
                config.addProperty("maxSelectSize", 3);
                config.addProperty("minSelectSize", 1);
                JsonArray users = new JsonArray();
                for (JsonElement user : node.getAsJsonArray("users")) {
                    JsonObject person = new JsonObject();
                    person.addProperty("TYPE", "1");
                    person.addProperty("GH", user.getAsString());
                    person.addProperty("XM", name(user.getAsString()));
                    users.add(person);
                }
                config.add("selectUserMapList", users);
                next.add(config);
            }
            JsonObject open = new JsonObject();
            open.addProperty("currentNodeId", "start");
            open.add("currentNodeConfig", currents);
            open.add("nextNodeConfig", next);
            return ok(open);
        });
        server.route(PATH + "runProcess", call -> {
            JsonObject apply = draft(call);
            if (apply == null) {
                return fail("没有待提交的申请");
            }
            List<String> nodeNames = new ArrayList<>();
            for (String nodeId : call.param("nextNodeid").split(",")) {
                for (JsonElement element : process(apply).getAsJsonArray("nodes")) {
                    if (nodeId.equals(str(element.getAsJsonObject(), "nodeId"))) {
                        nodeNames.add(str(element.getAsJsonObject(), "nodeName"));
                    }
                }
            }
            if (nodeNames.isEmpty() || call.param("nextUserList").isEmpty()) {
                return fail(nodeNames.isEmpty() ? "请选择下一节点" : "请选择办理人");
            }
            // handlers come as "GH" or, for several nodes, "GH$nodeId"
            List<String> handlers = new ArrayList<>();
            for (String user : call.param("nextUserList").split(",")) {
                handlers.add(name(user.split("\\$")[0]));
            }
            JsonObject values = CampusServer.GSON.fromJson(call.param("docXml").isEmpty() ? "{}" : call.param("docXml"), JsonObject.class);
            values.entrySet().forEach(e -> apply.getAsJsonObject("values").add(e.getKey(), e.getValue()));
            JsonObject start = apply.getAsJsonArray("flow").get(0).getAsJsonObject();
            start.addProperty("remark", call.param("remark"));
            start.addProperty("nextNodeName", String.join(",", nodeNames));
            start.addProperty("nextUserList", String.join(",", handlers));
            apply.addProperty("state", "审批中");
            JsonObject result = new JsonObject();
            result.addProperty("orUnid", str(apply, "applyCode"));
            result.addProperty("msg", "已提交给" + String.join("、", handlers));
            return ok(result);
        });
        server.route(PATH + "runRule", call -> {
            JsonObject apply = server.findOne("myApplies", "applyCode", call.param("docUnid"));
            if (apply == null || !call.userId().equals(str(apply, "userId")) || call.param("userList").isEmpty()) {
                return fail(apply == null ? "申请不存在" : "请选择传阅人");
            }
            JsonArray readers = apply.has("passRead") ? apply.getAsJsonArray("passRead") : new JsonArray();
            for (String user : call.param("userList").split(",")) {
                readers.add(user);
            }
            apply.add("passRead", readers);
            JsonObject result = new JsonObject();
            result.addProperty("msg", "已传阅给" + call.param("userList").split(",").length + "人");
            return ok(result);
        });
    }

    /**
     * The signed-in user's draft that the call names.
     */
    private JsonObject draft(CampusServer.Call call) {
        JsonObject apply = server.findOne("myApplies", "applyCode", call.param("docUnid"));
        return apply != null && call.userId().equals(str(apply, "userId")) && "草稿".equals(str(apply, "state"))
                && call.param("processid").equals(str(apply, "processId")) ? apply : null;
    }

    private JsonObject process(JsonObject apply) {
        return server.findOne("workApplies", "processId", str(apply, "processId"));
    }

    private String name(String userId) {
        JsonObject user = server.userById(userId);
        JsonObject contact = server.findOne("contacts", "GH", userId);
        return user != null ? str(user.getAsJsonObject("profile"), "userName") : contact != null ? str(contact, "XM") : userId;
    }

    private static JsonObject button(String id, String name, String action) {
        JsonObject button = new JsonObject();
        button.addProperty("buttonId", id);
        button.addProperty("buttonName", name);
        button.addProperty("actionId", action);
        button.addProperty("actionName", name);
        button.addProperty("clickable", true);
        return button;
    }
}
