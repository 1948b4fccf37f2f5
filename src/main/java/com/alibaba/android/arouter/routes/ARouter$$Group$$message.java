/*
 * Adds seven activity routes to the caller's route map under the "message" group, though every
 * destination class comes from the schedule view package. Each put keys the entry by its path and
 * stores a RouteMeta with the same path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.schedule.view.AddCourseActivity;
import com.pelnevel.android.lyyd.schedule.view.AddScheduleActivity;
import com.pelnevel.android.lyyd.schedule.view.CourseDetailActivity;
import com.pelnevel.android.lyyd.schedule.view.EditCourseActivity;
import com.pelnevel.android.lyyd.schedule.view.ScheduleActivity;
import com.pelnevel.android.lyyd.schedule.view.ScheduleOADetailActivity;
import com.pelnevel.android.lyyd.schedule.view.ScheduleDetailActivity;

import java.util.Map;

/**
 * Every key below starts with /message/, the same segment that is passed as the group name to
 * RouteMeta.build.
 */
public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/message/addcourse", RouteMeta.build(RouteType.ACTIVITY, AddCourseActivity.class, "/message/addcourse", "message", null, -1, -2147483648));
    atlas.put("/message/addschedule", RouteMeta.build(RouteType.ACTIVITY, AddScheduleActivity.class, "/message/addschedule", "message", null, -1, -2147483648));
    atlas.put("/message/coursedetail", RouteMeta.build(RouteType.ACTIVITY, CourseDetailActivity.class, "/message/coursedetail", "message", null, -1, -2147483648));
    atlas.put("/message/editcourse", RouteMeta.build(RouteType.ACTIVITY, EditCourseActivity.class, "/message/editcourse", "message", null, -1, -2147483648));
    atlas.put("/message/schedule", RouteMeta.build(RouteType.ACTIVITY, ScheduleActivity.class, "/message/schedule", "message", null, -1, -2147483648));
    atlas.put("/message/scheduledetail", RouteMeta.build(RouteType.ACTIVITY, ScheduleDetailActivity.class, "/message/scheduledetail", "message", null, -1, -2147483648));
    // The /message/oadetail entry is put last, after scheduledetail, out of alphabetical order.
    // With distinct keys, the order of puts does not change which entries the map ends up holding.
    atlas.put("/message/oadetail", RouteMeta.build(RouteType.ACTIVITY, ScheduleOADetailActivity.class, "/message/oadetail", "message", null, -1, -2147483648));
  }
}
