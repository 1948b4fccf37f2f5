/*
 * Adds the two activity routes of the "attendance" group, main and personal, to the route map
 * passed in. Each is keyed by its path, with a RouteMeta carrying the same path and group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.attendance.view.AttendanceMainActivity;
import com.pelnevel.android.lyyd.attendance.view.AttendancePersonalActivity;

import java.util.Map;

public class ARouter$$Group$$attendance implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/attendance/main", RouteMeta.build(RouteType.ACTIVITY, AttendanceMainActivity.class, "/attendance/main", "attendance", null, -1, -2147483648));
    atlas.put("/attendance/personal", RouteMeta.build(RouteType.ACTIVITY, AttendancePersonalActivity.class, "/attendance/personal", "attendance", null, -1, -2147483648));
  }
}
