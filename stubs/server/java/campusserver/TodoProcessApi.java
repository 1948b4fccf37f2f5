/*
 * Campus server replacement (stubs/server): handling a process step. A process names its approval
 * nodes, in order, and their default handlers; the applicant of a draft opens the step, chooses the
 * node to send it to and its handlers and sends the application on, or has it read by others. Each
 * handler gets a to-do; the handler of a to-do sends it on to a later node (at the last node the
 * application is done), hands it to other people at the same node, or returns it to a node the
 * application has passed (to the applicant, as a draft, at the start). A handled to-do is done.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class TodoProcessApi {
    private static final String PATH = "api/todo/process/";
    private final CampusServer server;

    TodoProcessApi(CampusServer server) {
        this.server = server;
        server.route("api/todo/list", call -> ok(array(server.find("todos", t -> open(t, call)).stream()
                .sorted(Comparator.comparing((JsonObject t) -> str(t, "startTime")).reversed()).collect(Collectors.toList()))));
        server.route(PATH + "fastReplies", call -> {
            JsonArray replies = new JsonArray();
            server.find("fastReplies", r -> true).forEach(r -> replies.add(str(r, "text")));
            return ok(replies);
        });
        server.route(PATH + "openProcess", call -> {
            JsonObject apply = document(call);
            String nodeId = currentNode(call, apply);
            if (nodeId == null) {
                return fail("没有待办理的申请");
            }
            JsonObject current = new JsonObject();
            current.addProperty("noCopyToFlag", "0");
            current.addProperty("copyToOwner", "");
            current.addProperty("copyToOwner_show", "");
            current.addProperty("noCopyToSelectFlag", "0");
            current.addProperty("remarkNullFlag", "1");
            current.addProperty("noReassFlag", "start".equals(nodeId) ? "1" : "0");
            current.addProperty("actionId", "");
            JsonArray buttons = new JsonArray();
            buttons.add(button("BU1001", "提交", "submit"));
            if (!"start".equals(nodeId)) {
                buttons.add(button("BU1003", "转办", "GoToOthers"));
                buttons.add(button("BU1004", "退回", "ReturnToAnyNode"));
            }
            buttons.add(button("BU1002", "传阅", "passRead"));
            current.add("buttonMapList", buttons);
            JsonArray currents = new JsonArray();
            currents.add(current);
            JsonArray next = new JsonArray();
            for (JsonObject node : nodesAfter(apply, nodeId)) {
                JsonObject config = new JsonObject();
                config.addProperty("nodeId", str(node, "nodeId"));
                config.addProperty("nodeName", str(node, "nodeName"));
                config.addProperty("gatewayType", "radio");
                config.addProperty("ownerSelectFlag", "0");
                config.addProperty("maxSelectSize", 3);
                config.addProperty("minSelectSize", 1);
                JsonArray users = new JsonArray();
                for (JsonElement user : node.getAsJsonArray("users")) {
                    users.add(person(user.getAsString()));
                }
                config.add("selectUserMapList", users);
                next.add(config);
            }
            JsonObject open = new JsonObject();
            open.addProperty("currentNodeId", nodeId);
            open.add("currentNodeConfig", currents);
            open.add("nextNodeConfig", next);
            return ok(open);
        });
        server.route(PATH + "returnNodes", call -> {
            JsonObject apply = server.findOne("myApplies", "applyCode", call.param("docUnid"));
            String nodeId = currentNode(call, apply);
            if (nodeId == null || "start".equals(nodeId) || !nodeId.equals(call.param("currentNodeid"))) {
                return fail("没有可退回的节点");
            }
            // the nodes the application has passed, each with the one who handled it there
            JsonArray nodes = new JsonArray();
            List<String> passed = new ArrayList<>();
            JsonArray flow = apply.getAsJsonArray("flow");
            for (int i = 0; i < flow.size(); i++) {
                JsonObject step = flow.get(i).getAsJsonObject();
                String passedId = i == 0 ? "start" : str(step, "nodeId");
                if (passedId.isEmpty() || passedId.equals(nodeId) || passed.contains(passedId)) {
                    continue;
                }
                passed.add(passedId);
                JsonObject node = new JsonObject();
                node.addProperty("nodeId", passedId);
                node.addProperty("nodeName", i == 0 ? "开始" : str(step, "nodeName"));
                JsonArray users = new JsonArray();
                users.add(person(str(step, "userId")));
                node.add("selectUserMapList", users);
                nodes.add(node);
            }
            return ok(nodes);
        });
        server.route(PATH + "runProcess", call -> {
            JsonObject apply = document(call);
            String nodeId = currentNode(call, apply);
            if (nodeId == null) {
                return fail("没有待办理的申请");
            }
            String action = call.param("actionid");
            List<JsonObject> later = nodesAfter(apply, nodeId);
            // where the application goes: the same node, a passed node, a chosen later node, or done
            String target = "GoToOthers".equals(action) ? nodeId : "ReturnToAnyNode".equals(action) ? call.param("nextNodeid")
                    : later.isEmpty() ? "" : call.param("nextNodeid");
            List<String> nodeNames = new ArrayList<>();
            for (String id : target.split(",")) {
                String name = "start".equals(id) ? "开始" : nodeName(apply, id);
                if (name != null) {
                    nodeNames.add(name);
                }
            }
            // handlers come as "GH" or, for several nodes, "GH$nodeId"
            List<String[]> handlers = new ArrayList<>();
            for (String user : call.param("nextUserList").split(",")) {
                if (!user.isEmpty()) {
                    String[] parts = user.split("\\$");
                    handlers.add(new String[]{parts[0], parts.length > 1 ? parts[1] : target});
                }
            }
            if (!target.isEmpty() && (nodeNames.isEmpty() || handlers.isEmpty())) {
                return fail(nodeNames.isEmpty() ? "请选择下一节点" : "请选择办理人");
            }
            List<String> names = handlers.stream().map(h -> name(h[0])).collect(Collectors.toList());
            JsonObject values = CampusServer.GSON.fromJson(call.param("docXml").isEmpty() ? "{}" : call.param("docXml"), JsonObject.class);
            values.entrySet().forEach(e -> apply.getAsJsonObject("values").add(e.getKey(), e.getValue()));
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            // a draft's first send completes the flow's first step; every other send adds one
            JsonObject step = apply.getAsJsonArray("flow").get(0).getAsJsonObject();
            if (!"start".equals(nodeId) || apply.getAsJsonArray("flow").size() > 1) {
                step = new JsonObject();
                step.addProperty("nodeId", nodeId);
                step.addProperty("nodeName", "start".equals(nodeId) ? "开始" : nodeName(apply, nodeId));
                step.addProperty("userId", call.userId());
                step.addProperty("userName", call.profile("userName"));
                step.addProperty("deptName", call.profile("department"));
                step.addProperty("endTime", now);
                apply.getAsJsonArray("flow").add(step);
                server.find("todos", t -> open(t, call) && str(t, "docUnid").equals(str(apply, "applyCode"))).forEach(t -> t.addProperty("status", "done"));
            }
            step.addProperty("remark", call.param("remark"));
            step.addProperty("nextNodeName", String.join(",", nodeNames));
            step.addProperty("nextUserList", String.join(",", names));
            apply.addProperty("state", target.isEmpty() ? "已完成" : "start".equals(target) ? "草稿" : "审批中");
            for (String[] handler : "start".equals(target) ? new ArrayList<String[]>() : handlers) {
                JsonObject todo = new JsonObject();
                String id = "T" + (server.records("todos").size() + 1);
                todo.addProperty("id", id);
                todo.addProperty("userId", handler[0]);
                todo.addProperty("status", "todo");
                todo.addProperty("subject", str(apply, "subject"));
                todo.addProperty("startTime", now);
                todo.addProperty("processName", str(apply, "processName"));
                todo.addProperty("lx", "1");
                todo.addProperty("docUnid", str(apply, "applyCode"));
                todo.addProperty("nodeId", handler[1]);
                todo.addProperty("url", server.address() + "/pages/todo.html?id=" + id + "&processid=" + str(apply, "processId") + "&unid=" + str(apply, "applyCode"));
                server.records("todos").add(todo);
            }
            JsonObject result = new JsonObject();
            result.addProperty("orUnid", str(apply, "applyCode"));
            result.addProperty("msg", target.isEmpty() ? "办理完成" : "GoToOthers".equals(action) ? "已转办给" + String.join("、", names)
                    : "ReturnToAnyNode".equals(action) ? "已退回到" + String.join("、", nodeNames) : "已提交给" + String.join("、", names));
            return ok(result);
        });
        server.route(PATH + "runRule", call -> {
            JsonObject apply = document(call);
            if (currentNode(call, apply) == null || call.param("userList").isEmpty()) {
                return fail(currentNode(call, apply) == null ? "没有待办理的申请" : "请选择传阅人");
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
     * The application that the call names (its docUnid and processid).
     */
    private JsonObject document(CampusServer.Call call) {
        JsonObject apply = server.findOne("myApplies", "applyCode", call.param("docUnid"));
        return apply != null && call.param("processid").equals(str(apply, "processId")) ? apply : null;
    }

    /**
     * The node at which the signed-in user holds the application: "start" for a draft of theirs, the
     * node of their open to-do on it, or null.
     */
    private String currentNode(CampusServer.Call call, JsonObject apply) {
        if (apply == null) {
            return null;
        }
        if (call.userId().equals(str(apply, "userId")) && "草稿".equals(str(apply, "state"))) {
            return "start";
        }
        List<JsonObject> todos = server.find("todos", t -> open(t, call) && str(t, "docUnid").equals(str(apply, "applyCode")));
        return todos.isEmpty() ? null : str(todos.get(0), "nodeId");
    }

    private static boolean open(JsonObject todo, CampusServer.Call call) {
        return call.userId().equals(str(todo, "userId")) && "todo".equals(str(todo, "status"));
    }

    /**
     * The process's nodes after a node; all of them after the start.
     */
    private List<JsonObject> nodesAfter(JsonObject apply, String nodeId) {
        List<JsonObject> nodes = new ArrayList<>();
        boolean after = "start".equals(nodeId);
        for (JsonElement element : process(apply).getAsJsonArray("nodes")) {
            if (after) {
                nodes.add(element.getAsJsonObject());
            }
            after |= nodeId.equals(str(element.getAsJsonObject(), "nodeId"));
        }
        return nodes;
    }

    private String nodeName(JsonObject apply, String nodeId) {
        for (JsonElement element : process(apply).getAsJsonArray("nodes")) {
            if (nodeId.equals(str(element.getAsJsonObject(), "nodeId"))) {
                return str(element.getAsJsonObject(), "nodeName");
            }
        }
        return null;
    }

    private JsonObject person(String userId) {
        JsonObject person = new JsonObject();
        person.addProperty("TYPE", "1");
        person.addProperty("GH", userId);
        person.addProperty("XM", name(userId));
        return person;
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
