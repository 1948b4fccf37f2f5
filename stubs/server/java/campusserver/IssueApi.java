/*
 * Campus server replacement (stubs/server): agenda issues. A user applies for an issue with its
 * reviewing leaders; meetings that take it up are listed under it and may be made public by the
 * applicant, who can also push the issue to others.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static campusserver.CampusServer.contains;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class IssueApi {
    private static final String PATH = "/mobileapi_h5/api/java/todoitem/";
    private final CampusServer server;

    IssueApi(CampusServer server) {
        this.server = server;
        server.route(PATH + "myIssues", call -> rows(server.find("issues", i -> call.userId().equals(str(i, "userId")))));
        server.route(PATH + "pushedIssues", call -> rows(server.find("issues", i -> contains(i, "pushedTo", call.userId()))));
        server.route(PATH + "detail", call -> {
            JsonObject issue = server.findOne("issues", "xlh", call.param("xlh"));
            if (issue == null || !(call.userId().equals(str(issue, "userId")) || contains(issue, "pushedTo", call.userId()) || contains(issue, "leaders", call.userId()))) {
                return fail("议题不存在");
            }
            return ok(row(issue));
        });
        server.route(PATH + "apply", call -> {
            if (call.param("name").trim().isEmpty() || call.param("leaders").isEmpty()) {
                return fail(call.param("name").trim().isEmpty() ? "请填写议题名称" : "请选择审核领导");
            }
            JsonObject issue = new JsonObject();
            issue.addProperty("xlh", "I" + (server.records("issues").size() + 1));
            issue.addProperty("name", call.param("name").trim());
            issue.addProperty("content", call.param("content"));
            issue.addProperty("userId", call.userId());
            issue.addProperty("state", "待审核");
            issue.add("leaders", ids(call.param("leaders")));
            issue.add("pushedTo", new JsonArray());
            issue.add("meetings", new JsonArray());
            server.records("issues").add(issue);
            return ok(new JsonPrimitive(str(issue, "xlh")));
        });
        server.route(PATH + "setOpen", call -> {
            for (JsonObject issue : server.find("issues", i -> call.userId().equals(str(i, "userId")))) {
                for (JsonElement meeting : issue.getAsJsonArray("meetings")) {
                    if (call.param("xlh").equals(str(meeting.getAsJsonObject(), "XLH"))) {
                        meeting.getAsJsonObject().addProperty("ISOPEN", "1".equals(call.param("isOpen")) ? "1" : "0");
                        return ok(new JsonPrimitive("ok"));
                    }
                }
            }
            return fail("会议不存在");
        });
        server.route(PATH + "push", call -> {
            JsonObject issue = server.findOne("issues", "xlh", call.param("xlh"));
            if (issue == null || !call.userId().equals(str(issue, "userId")) || call.param("userList").isEmpty()) {
                return fail(issue == null || !call.userId().equals(str(issue, "userId")) ? "议题不存在" : "请选择推送对象");
            }
            JsonArray people = ids(call.param("userList"));
            for (JsonElement person : people) {
                if (!issue.getAsJsonArray("pushedTo").contains(person)) {
                    issue.getAsJsonArray("pushedTo").add(person);
                }
            }
            return ok(new JsonPrimitive("已推送给" + people.size() + "人"));
        });
    }

    private static JsonArray ids(String list) {
        JsonArray ids = new JsonArray();
        for (String id : list.split(",")) {
            ids.add(id);
        }
        return ids;
    }

    private JsonObject rows(List<JsonObject> issues) {
        JsonArray rows = new JsonArray();
        issues.forEach(issue -> rows.add(row(issue)));
        JsonObject list = new JsonObject();
        list.add("rows", rows);
        return ok(list);
    }

    /**
     * An issue as the app reads it: its meetings under data, the applicant's and leaders' names.
     */
    private JsonObject row(JsonObject issue) {
        JsonObject row = issue.deepCopy();
        row.add("data", issue.get("meetings"));
        row.addProperty("applicant", name(str(issue, "userId")));
        JsonArray leaders = new JsonArray();
        for (JsonElement id : issue.getAsJsonArray("leaders")) {
            JsonObject leader = new JsonObject();
            leader.addProperty("TYPE", "1");
            leader.addProperty("GH", id.getAsString());
            leader.addProperty("XM", name(id.getAsString()));
            leaders.add(leader);
        }
        row.add("leaders", leaders);
        return row;
    }

    private String name(String userId) {
        JsonObject user = server.userById(userId);
        JsonObject contact = server.findOne("contacts", "GH", userId);
        return user != null ? str(user.getAsJsonObject("profile"), "userName") : contact != null ? str(contact, "XM") : userId;
    }
}
