/*
 * Fills the route map passed to loadInto with the four to-do activities of group "oa". Each entry
 * is keyed by the same path string it passes to RouteMeta.build, with no parameter-type map, and
 * with the same trailing -1 and Integer.MIN_VALUE as every other route here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.oa.todo.view.TodoDetailActivity;
import com.pelnevel.android.lyyd.oa.todo.view.TodoFastReplyActivity;
import com.pelnevel.android.lyyd.oa.todo.view.TodoMainActivity;
import com.pelnevel.android.lyyd.oa.todo.view.TodoProcedureOtherActivity;

import java.util.Map;

/**
 * Registers the to-do activities under group "oa".
 */
public class ARouter$$Group$$oa implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Paths are plain map keys, so reusing one would replace the earlier activity without warning;
    // each path also starts with its group name.
    atlas.put("/oa/todo_detail", RouteMeta.build(RouteType.ACTIVITY, TodoDetailActivity.class, "/oa/todo_detail", "oa", null, -1, -2147483648));
    atlas.put("/oa/todo_fastreply", RouteMeta.build(RouteType.ACTIVITY, TodoFastReplyActivity.class, "/oa/todo_fastreply", "oa", null, -1, -2147483648));
    atlas.put("/oa/todo_main", RouteMeta.build(RouteType.ACTIVITY, TodoMainActivity.class, "/oa/todo_main", "oa", null, -1, -2147483648));
    atlas.put("/oa/todo_procedure_other", RouteMeta.build(RouteType.ACTIVITY, TodoProcedureOtherActivity.class, "/oa/todo_procedure_other", "oa", null, -1, -2147483648));
  }
}
