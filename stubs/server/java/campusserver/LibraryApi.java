/*
 * Campus server replacement (stubs/server): the library. The books the signed-in user has borrowed
 * with the days left until each is due (negative when overdue), the books returned, paged, and the
 * user's collection: collecting a book, listing and searching it by title or author, cancelling.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static campusserver.CampusServer.array;
import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class LibraryApi {
    private static final String PATH = "api/library/";
    private static final String[] BOOK = {"SJMC", "TP", "CBS", "ZZ", "GCD", "SQH", "CBRQ", "THM"};

    LibraryApi(CampusServer server) {
        server.route(PATH + "getHomePageData", call -> {
            JsonArray borrowed = new JsonArray();
            for (JsonObject borrow : server.find("libraryBorrows", b -> call.userId().equals(str(b, "userId")) && str(b, "HSRQ").isEmpty())) {
                JsonObject item = borrow.deepCopy();
                item.addProperty("DAY", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(borrow, "YHRQ")))));
                borrowed.add(item);
            }
            JsonObject home = new JsonObject();
            home.add("currentBorrow", borrowed);
            return ok(home);
        });
        server.route(PATH + "getReturnData", call -> {
            List<JsonObject> returned = server.find("libraryBorrows", b -> call.userId().equals(str(b, "userId")) && !str(b, "HSRQ").isEmpty());
            returned.sort((a, b) -> str(b, "HSRQ").compareTo(str(a, "HSRQ")));
            int page = Integer.parseInt(call.param("pageNum"));
            int size = Integer.parseInt(call.param("pageSize"));
            return ok(array(returned.subList(Math.min((page - 1) * size, returned.size()), Math.min(page * size, returned.size()))));
        });
        server.route(PATH + "collectBook", call -> {
            if (call.param("SJMC").trim().isEmpty()) {
                return fail("书名不能为空");
            }
            JsonObject book = new JsonObject();
            book.addProperty("COLLECTXLH", "BC" + System.nanoTime());
            book.addProperty("userId", call.userId());
            for (String field : BOOK) {
                book.addProperty(field, call.param(field));
            }
            server.records("libraryCollects").add(book);
            return ok(new JsonPrimitive(str(book, "COLLECTXLH")));
        });
        server.route(PATH + "getMyCollect", call -> ok(array(server.find("libraryCollects", c -> call.userId().equals(str(c, "userId"))))));
        server.route(PATH + "searchMyCollect", call -> {
            List<JsonObject> found = server.find("libraryCollects", c -> call.userId().equals(str(c, "userId"))
                    && (str(c, "SJMC").contains(call.param("keyword")) || str(c, "ZZ").contains(call.param("keyword"))));
            int start = Integer.parseInt(call.param("startIndex"));
            int size = Integer.parseInt(call.param("pageSize"));
            return ok(array(found.subList(Math.min(start, found.size()), Math.min(start + size, found.size()))));
        });
        server.route(PATH + "cancelCollect", call -> {
            JsonObject book = server.findOne("libraryCollects", "COLLECTXLH", call.param("COLLECTXLH"));
            if (book == null || !call.userId().equals(str(book, "userId"))) {
                return fail("收藏不存在");
            }
            server.records("libraryCollects").remove(book);
            return ok(new JsonPrimitive("true"));
        });
    }
}
