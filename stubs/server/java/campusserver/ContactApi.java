/*
 * Campus server replacement (stubs/server): the address book. Its records are the departments
 * (a tree by SJBMDM, with the yellow-page phones of each), the contacts (staff by department,
 * students by class), the classes and each user's top contacts. The contacts tab lists the groups
 * the signed-in user has (a guest gets the yellow page only); a call puts the contact first among
 * the caller's top contacts, and a removal takes it out. Search finds contacts by name, number or
 * phone, grouped by department, ten groups a page.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class ContactApi {
    private static final int PAGE_SIZE = 10;
    private final CampusServer server;

    ContactApi(CampusServer server) {
        this.server = server;
        server.route("api/addressbook/initData", this::initData);
        server.route("api/addressbook/department", this::department);
        server.route("api/addressbook/classList", call -> call.user == null ? fail("请先登录") : ok(array(people(
                server.find("contacts", c -> str(c, "BJID").equals(call.param("bjid"))), "XH"))));
        server.route("api/addressbook/search", call -> search(call, null));
        server.route("api/addressbook/searchByType", call -> search(call, call.param("type")));
        server.route("api/addressbook/userInfo", this::userInfo);
        server.route("api/addressbook/removeTopContact", this::removeTopContact);
        server.route("api/addressbook/recordCall", this::recordCall);
        server.route("api/addressbook/yellowPage", call -> ok(array(departments(d -> d.has("phones")))));
        server.route("api/addressbook/yellowType", call -> {
            JsonObject department = server.findOne("departments", "BMDM", call.param("dm"));
            if (department == null || !department.has("phones")) {
                return fail("该部门没有电话");
            }
            JsonObject yellowType = new JsonObject();
            yellowType.addProperty("currentDep", str(department, "BMMC"));
            yellowType.add("DepPhoneList", department.get("phones"));
            return ok(yellowType);
        });
    }

    private JsonObject initData(CampusServer.Call call) {
        JsonArray groups = new JsonArray();
        if (call.user != null) {
            JsonArray top = new JsonArray();
            for (JsonObject record : server.find("topContacts", t -> str(t, "owner").equals(call.userId()))) {
                JsonObject contact = server.findOne("contacts", "GH", str(record, "GH"));
                JsonObject item = new JsonObject();
                item.addProperty("SCYHID", str(contact, "GH"));
                item.addProperty("XM", str(contact, "XM"));
                item.addProperty("DH", str(contact, "SJHM"));
                top.add(item);
            }
            section(groups, "常用联系人", "topContactList", "topContactList", top, true);
            section(groups, "组织机构", "organizationList", "rootOrganization", array(departments(d -> str(d, "SJBMDM").isEmpty())), false);
            JsonObject me = server.findOne("contacts", "GH", call.userId());
            List<JsonObject> classes = server.find("classes", c -> str(c, "teacher").equals(call.userId()) || str(c, "BJID").equals(str(me, "BJID")));
            JsonArray classBook = new JsonArray();
            JsonArray teachers = new JsonArray();
            for (JsonObject clazz : classes) {
                JsonObject item = new JsonObject();
                item.addProperty("BJID", str(clazz, "BJID"));
                item.addProperty("BJMC", str(clazz, "BJMC"));
                classBook.add(item);
                if (!str(clazz, "teacher").equals(call.userId())) {
                    JsonObject teacher = server.findOne("contacts", "GH", str(clazz, "teacher"));
                    JsonObject bean = new JsonObject();
                    bean.addProperty("GH", str(teacher, "GH"));
                    bean.addProperty("XM", str(teacher, "XM"));
                    bean.addProperty("DH", str(teacher, "SJHM"));
                    teachers.add(bean);
                }
            }
            section(groups, "班级通讯录", "classAddressBook", "classAddressBook", classBook, false);
            section(groups, "我的老师", "myTeacher", "myTeacher", teachers, false);
        }
        if (!departments(d -> d.has("phones")).isEmpty()) {
            JsonObject yellow = new JsonObject();
            yellow.addProperty("name", "黄页");
            yellow.addProperty("type", "yellowPage");
            groups.add(yellow);
        }
        return ok(groups);
    }

    /**
     * Adds a group (of the contacts tab or of a department) that has entries, or that shows even
     * empty.
     */
    private static void section(JsonArray groups, String name, String type, String listName, JsonArray list, boolean evenEmpty) {
        if (list.size() == 0 && !evenEmpty) {
            return;
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        group.addProperty("type", type);
        group.add(listName, list);
        groups.add(group);
    }

    private List<JsonObject> departments(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject department : server.find("departments", test)) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"BMDM", "BMMC", "SJBMDM"}) {
                item.addProperty(field, str(department, field));
            }
            found.add(item);
        }
        return found;
    }

    /**
     * The contacts as list entries, with their number under the given name ("GH", "XLH" or "XH").
     */
    private static List<JsonObject> people(List<JsonObject> contacts, String idName) {
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject contact : contacts) {
            JsonObject person = new JsonObject();
            person.addProperty(idName, str(contact, "GH"));
            for (String field : new String[]{"XM", "ZW", "SJHM", "BGDH", "BMDM"}) {
                if (contact.has(field)) {
                    person.addProperty(field, str(contact, field));
                }
            }
            people.add(person);
        }
        return people;
    }

    /**
     * A department: its sub-departments, its pinned staff and its other staff.
     */
    private JsonObject department(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        JsonObject department = server.findOne("departments", "BMDM", call.param("bmdm"));
        if (department == null) {
            return fail("部门不存在");
        }
        List<JsonObject> staff = server.find("contacts", c -> "teacher".equals(str(c, "type")) && str(c, "BMDM").equals(call.param("bmdm")));
        JsonArray dataList = new JsonArray();
        section(dataList, "下级部门", "department", "departmentList", array(departments(d -> str(d, "SJBMDM").equals(call.param("bmdm")))), false);
        section(dataList, "置顶", "zhiding", "zhiding", array(people(server.find("contacts", c -> staff.contains(c) && c.has("zhiding")), "GH")), false);
        section(dataList, "人员", "addressBook", "addressBookList", array(people(server.find("contacts", c -> staff.contains(c) && !c.has("zhiding")), "GH")), false);
        JsonObject addressBook = new JsonObject();
        addressBook.addProperty("bmmc", str(department, "BMMC"));
        addressBook.addProperty("title", str(department, "BMMC"));
        addressBook.add("dataList", dataList);
        return ok(addressBook);
    }

    /**
     * Contacts (of one type when given) whose name, number or phone has the keyword, grouped by
     * department, and for an untyped search the yellow-page phones whose name or department has
     * it; ten groups a page.
     */
    private JsonObject search(CampusServer.Call call, String type) {
        if (call.user == null) {
            return fail("请先登录");
        }
        String keyword = call.param("keyword");
        if (keyword.isEmpty()) {
            return fail("请输入搜索内容");
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject contact : server.find("contacts", c -> (type == null || type.equals(str(c, "type")))
                && (str(c, "XM").contains(keyword) || str(c, "GH").equals(keyword) || str(c, "SJHM").contains(keyword)))) {
            JsonObject department = server.findOne("departments", "BMDM", str(contact, "BMDM"));
            searchGroup(groups, department, "0").getAsJsonArray("addressBookList").add(people(List.of(contact), "XLH").get(0));
        }
        if (type == null) {
            for (JsonObject department : server.find("departments", d -> d.has("phones"))) {
                for (com.google.gson.JsonElement element : department.getAsJsonArray("phones")) {
                    JsonObject phone = element.getAsJsonObject();
                    if (str(phone, "DHMC").contains(keyword) || str(department, "BMMC").contains(keyword)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("XM", str(phone, "DHMC"));
                        entry.addProperty("SJHM", str(phone, "DH"));
                        searchGroup(groups, department, "1").getAsJsonArray("addressBookList").add(entry);
                    }
                }
            }
        }
        List<JsonObject> all = new ArrayList<>(groups.values());
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        return ok(array(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))));
    }

    private static JsonObject searchGroup(Map<String, JsonObject> groups, JsonObject department, String yellow) {
        return groups.computeIfAbsent(str(department, "BMDM") + yellow, key -> {
            JsonObject group = new JsonObject();
            group.addProperty("bmdm", str(department, "BMDM"));
            group.addProperty("bmmc", str(department, "BMMC") + ("1".equals(yellow) ? "（黄页）" : ""));
            group.addProperty("isYellowCard", yellow);
            group.add("addressBookList", new JsonArray());
            return group;
        });
    }

    private JsonObject userInfo(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        JsonObject contact = server.findOne("contacts", "GH", call.param("gh"));
        if (contact == null) {
            return fail("联系人不存在");
        }
        JsonObject info = new JsonObject();
        for (String field : new String[]{"XM", "ZW", "SJHM", "BGDH", "DZYJ", "BGDZ", "BMDM", "GH"}) {
            info.addProperty(field, str(contact, field));
        }
        info.addProperty("XLH", str(contact, "GH"));
        info.addProperty("BMMC", str(server.findOne("departments", "BMDM", str(contact, "BMDM")), "BMMC"));
        JsonObject clazz = server.findOne("classes", "BJID", str(contact, "BJID"));
        if (clazz != null) {
            JsonObject teacher = server.findOne("contacts", "GH", str(clazz, "teacher"));
            info.addProperty("classId", str(clazz, "BJID"));
            info.addProperty("className", str(clazz, "BJMC"));
            info.addProperty("teacherId", str(teacher, "GH"));
            info.addProperty("teacherName", str(teacher, "XM"));
            info.addProperty("teacherPhone", str(teacher, "SJHM"));
        }
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("roleType", str(contact, "type"));
        userInfo.add("userInfo", info);
        return ok(userInfo);
    }

    private JsonObject removeTopContact(CampusServer.Call call) {
        List<JsonObject> found = server.find("topContacts", t -> str(t, "owner").equals(call.userId()) && str(t, "GH").equals(call.param("scyhid")));
        if (call.user == null || found.isEmpty()) {
            return fail("不是常用联系人");
        }
        server.records("topContacts").remove(found.get(0));
        return ok("移除成功", new JsonPrimitive(call.param("scyhid")));
    }

    /**
     * The contact called goes first among the caller's top contacts.
     */
    private JsonObject recordCall(CampusServer.Call call) {
        if (call.user == null || server.findOne("contacts", "GH", call.param("gh")) == null) {
            return fail("联系人不存在");
        }
        for (JsonObject record : server.find("topContacts", t -> str(t, "owner").equals(call.userId()) && str(t, "GH").equals(call.param("gh")))) {
            server.records("topContacts").remove(record);
        }
        JsonArray top = server.records("topContacts");
        JsonArray others = top.deepCopy();
        JsonObject record = new JsonObject();
        record.addProperty("owner", call.userId());
        record.addProperty("GH", call.param("gh"));
        while (top.size() > 0) {
            top.remove(0);
        }
        top.add(record);
        top.addAll(others);
        return ok(null);
    }
}
