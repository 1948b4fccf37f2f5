/*
 * Campus server replacement (stubs/server): feedback. The feedback types, each user's feedback with
 * its photos and the replies to it; what is sent is stored and listed again.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class FeedbackApi {
    private static final String PATH = "/appstores/open/feedback/";
    private final CampusServer server;

    FeedbackApi(CampusServer server) {
        this.server = server;
        server.route(PATH + "types", call -> ok(server.records("feedbackTypes")));
        server.route(PATH + "submit", call -> {
            if (call.param("content").trim().isEmpty() || call.param("tel").trim().isEmpty()) {
                return fail(call.param("content").trim().isEmpty() ? "反馈内容不能为空" : "联系方式不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", server.records("feedbacks").size() + 1);
            for (String field : new String[]{"userId", "userName", "xxdm", "content", "tel", "typeId", "mac"}) {
                feedback.addProperty(field, call.param(field));
            }
            feedback.addProperty("time", System.currentTimeMillis());
            feedback.addProperty("status", "0");
            feedback.addProperty("imgs", keep(call.files));
            feedback.add("replyList", new JsonArray());
            server.records("feedbacks").add(feedback);
            return ok(new JsonPrimitive(true));
        });
        server.route(PATH + "records", call -> {
            List<JsonObject> records = server.find("feedbacks", f -> call.param("userId").equals(str(f, "userId")) && call.param("xxdm").equals(str(f, "xxdm")));
            records.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            return ok(array(records));
        });
        server.route(PATH + "getFeedbackDetail", call -> {
            JsonObject feedback = server.findOne("feedbacks", "id", call.param("xlh"));
            return feedback == null ? fail("反馈不存在") : ok(feedback);
        });
        server.route(PATH + "submitReply", call -> {
            JsonObject feedback = server.findOne("feedbacks", "id", call.param("feedbackId"));
            if (feedback == null || call.param("content").trim().isEmpty()) {
                return fail(feedback == null ? "反馈不存在" : "回复内容不能为空");
            }
            JsonArray replies = feedback.getAsJsonArray("replyList");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", replies.size() + 1);
            reply.add("feedbackId", feedback.get("id"));
            reply.addProperty("content", call.param("content"));
            reply.addProperty("createTime", System.currentTimeMillis());
            reply.addProperty("userId", call.param("userId"));
            reply.addProperty("userName", call.param("userName"));
            reply.addProperty("imgs", keep(call.files));
            replies.add(reply);
            return ok(new JsonPrimitive(true));
        });
    }

    /**
     * Keeps the uploaded photos; answers with their names, joined with commas.
     */
    private String keep(Map<String, Object[]> files) {
        List<String> names = new ArrayList<>();
        for (Object[] file : files.values()) {
            names.add(server.fileId(server.saveFile((String) file[0], (byte[]) file[1])));
        }
        return String.join(",", names);
    }
}
