/*
 * Campus server replacement (stubs/server): choosing people. The staff tree is built from the
 * address book's records: the departments by SJBMDM, each with its staff, and the classes under
 * their department (type "2") with their students. The older selector asks one level at a time:
 * a department's sub-departments (with how many of the chosen ids each holds) and its people,
 * the path to it, all ids under it, quick tags (an id set or a whole department), and people by
 * keyword or by id.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class StaffApi {
    private static final String ROOT = "-1";
    private final CampusServer server;

    StaffApi(CampusServer server) {
        this.server = server;
        server.route("api/staff/getAllDepartment", call -> call.user == null ? fail("请先登录") : ok(tree(ROOT)));
        server.route("api/staff/getFastSelect", call -> {
            JsonArray tags = new JsonArray();
            tags.add(tag("last_select", "最近选择", null));
            for (JsonObject tag : server.find("selectTags", t -> true)) {
                tags.add(tag(str(tag, "code"), str(tag, "name"), null));
            }
            return ok(tags);
        });
        server.route("api/staff/getFastSelect2", call -> {
            JsonArray tags = new JsonArray();
            for (JsonObject tag : server.find("selectTags", t -> true)) {
                tags.add(tag(str(tag, "code"), str(tag, "name"), String.join(",", tagIds(tag))));
            }
            return ok(tags);
        });
        server.route("api/staff/getSelector", call -> {
            if (call.user == null) {
                return fail("请先登录");
            }
            JsonObject tag = server.findOne("selectTags", "code", call.param("tag"));
            List<String> chosen = tag == null ? ids(call.param("selected")) : tagIds(tag);
            JsonObject info = level(call.param("way").isEmpty() ? ROOT : call.param("way"), chosen);
            if (tag != null) {
                info.add("selected", strings(chosen));
            }
            return info == null ? fail("部门不存在") : ok(info);
        });
        server.route("api/staff/getAllSelected", call -> {
            String way = call.param("way").isEmpty() ? ROOT : call.param("way");
            List<String> all = members(way);
            JsonObject info = level(way, all);
            if (info == null) {
                return fail("部门不存在");
            }
            info.add("selected", strings(all));
            return ok(info);
        });
        server.route("api/staff/getDepartmentUsers", call -> ok(strings(members(call.param("bmdm")))));
        server.route("api/staff/searchUser", call -> {
            JsonObject result = new JsonObject();
            result.add("user", people(server.find("contacts", c -> matches(c, call.param("keyword")))));
            return ok(result);
        });
        server.route("api/staff/getUsersByIds", call -> ok(byIds(call.param("ids"), "")));
        server.route("api/staff/searchUsersByIds", call -> ok(byIds(call.param("ids"), call.param("keyword"))));
    }

    private static JsonObject tag(String code, String name, String idSet) {
        JsonObject tag = new JsonObject();
        tag.addProperty("code", code);
        tag.addProperty("name", name);
        if (idSet != null) {
            tag.addProperty("idSet", idSet);
        }
        return tag;
    }

    /**
     * A tag's ids: those it lists, or everyone under its department.
     */
    private List<String> tagIds(JsonObject tag) {
        return tag.has("idSet") ? ids(str(tag, "idSet")) : members(str(tag, "bmdm"));
    }

    private static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(value -> array.add(new JsonPrimitive(value)));
        return array;
    }

    private JsonObject department(String code) {
        JsonObject department = server.findOne("departments", "BMDM", code);
        if (department != null) {
            return department;
        }
        JsonObject clazz = server.findOne("classes", "BJID", code);
        if (clazz == null) {
            return null;
        }
        JsonObject asDepartment = new JsonObject();
        asDepartment.addProperty("BMDM", str(clazz, "BJID"));
        asDepartment.addProperty("BMMC", str(clazz, "BJMC"));
        asDepartment.addProperty("SJBMDM", str(clazz, "BMDM"));
        asDepartment.addProperty("TYPE", "2");
        return asDepartment;
    }

    /**
     * The sub-units of a unit: departments, then the department's classes.
     */
    private List<JsonObject> children(String code) {
        List<JsonObject> children = new ArrayList<>(server.find("departments", d -> str(d, "SJBMDM").equals(ROOT.equals(code) ? "" : code)));
        for (JsonObject clazz : server.find("classes", c -> str(c, "BMDM").equals(code))) {
            children.add(department(str(clazz, "BJID")));
        }
        return children;
    }

    /**
     * The people of a unit itself: a department's staff or a class's students.
     */
    private List<JsonObject> staff(String code) {
        return server.find("contacts", c -> "student".equals(str(c, "type")) ? str(c, "BJID").equals(code)
                : str(c, "BMDM").equals(code));
    }

    private List<String> members(String code) {
        List<String> ids = new ArrayList<>();
        for (JsonObject person : staff(code)) {
            ids.add(str(person, "GH"));
        }
        for (JsonObject child : children(code)) {
            ids.addAll(members(str(child, "BMDM")));
        }
        return ids;
    }

    private JsonObject tree(String code) {
        JsonObject node = new JsonObject();
        JsonObject department = department(code);
        node.addProperty("BMDM", code);
        node.addProperty("BMMC", department == null ? "全部" : str(department, "BMMC"));
        node.addProperty("TYPE", department == null ? "1" : str(department, "TYPE").isEmpty() ? "1" : str(department, "TYPE"));
        JsonArray staff = new JsonArray();
        for (JsonObject person : staff(code)) {
            JsonObject user = new JsonObject();
            user.addProperty("USERID", str(person, "GH"));
            user.addProperty("USERNAME", str(person, "XM"));
            staff.add(user);
        }
        node.add("STAFF", staff);
        JsonArray child = new JsonArray();
        for (JsonObject each : children(code)) {
            child.add(tree(str(each, "BMDM")));
        }
        node.add("CHILD", child);
        return node;
    }

    /**
     * One level of the older selector, with the chosen ids marked.
     */
    private JsonObject level(String code, List<String> chosen) {
        if (!ROOT.equals(code) && department(code) == null) {
            return null;
        }
        Set<String> selected = new HashSet<>(chosen);
        JsonArray way = new JsonArray();
        for (String at = code; at != null; ) {
            JsonObject step = new JsonObject();
            JsonObject department = department(at);
            step.addProperty("BMDM", at);
            step.addProperty("BMMC", department == null ? "全部" : str(department, "BMMC"));
            way.add(step);
            JsonObject parent = ROOT.equals(at) ? null : department(str(department, "SJBMDM"));
            at = ROOT.equals(at) ? null : parent == null ? ROOT : str(parent, "BMDM");
        }
        JsonArray path = new JsonArray();
        for (int i = way.size() - 1; i >= 0; i--) {
            path.add(way.get(i));
        }
        JsonArray departments = new JsonArray();
        for (JsonObject child : children(code)) {
            List<String> under = members(str(child, "BMDM"));
            JsonObject bean = new JsonObject();
            bean.addProperty("BMDM", str(child, "BMDM"));
            bean.addProperty("BMMC", str(child, "BMMC"));
            bean.addProperty("userCount", under.size());
            bean.addProperty("select", under.stream().filter(selected::contains).count());
            departments.add(bean);
        }
        JsonArray users = new JsonArray();
        for (JsonObject person : staff(code)) {
            JsonObject user = new JsonObject();
            user.addProperty("USERID", str(person, "GH"));
            user.addProperty("USERNAME", str(person, "XM"));
            user.addProperty("select", selected.contains(str(person, "GH")));
            users.add(user);
        }
        JsonObject info = new JsonObject();
        info.add("way", path);
        info.add("department", departments);
        info.add("user", users);
        return info;
    }

    private static boolean matches(JsonObject contact, String keyword) {
        return !keyword.isEmpty() && (str(contact, "XM").contains(keyword) || str(contact, "GH").contains(keyword));
    }

    private JsonArray people(List<JsonObject> contacts) {
        JsonArray people = new JsonArray();
        for (JsonObject contact : contacts) {
            JsonObject user = new JsonObject();
            user.addProperty("USERID", str(contact, "GH"));
            user.addProperty("USERNAME", str(contact, "XM"));
            JsonObject unit = department("student".equals(str(contact, "type")) ? str(contact, "BJID") : str(contact, "BMDM"));
            user.addProperty("BMMC", str(unit, "BMMC"));
            people.add(user);
        }
        return people;
    }

    /**
     * The people with these ids, in their order, that have the keyword (any when it is empty).
     */
    private JsonArray byIds(String csv, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids(csv)) {
            JsonObject contact = server.findOne("contacts", "GH", id);
            if (contact != null && (keyword.isEmpty() || matches(contact, keyword))) {
                found.add(contact);
            }
        }
        return people(found);
    }
}
