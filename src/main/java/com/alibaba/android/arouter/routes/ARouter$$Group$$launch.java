/*
 * Adds five activity routes of the "launch" group to the caller's route map, one put per path key,
 * and returns nothing. Each RouteMeta repeats its key as the path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.report.mobile_campus.module.MainActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.CommonLaunchActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.LoginedLaunchActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.ScanLoginActivity;

import java.util.Map;

/**
 * Every RouteMeta here shares the group "launch", priority -1 and extra Integer.MIN_VALUE. Only
 * the path and the destination class change from line to line.
 */
public class ARouter$$Group$$launch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/launch/common", RouteMeta.build(RouteType.ACTIVITY, CommonLaunchActivity.class, "/launch/common", "launch", null, -1, -2147483648));
    atlas.put("/launch/logined", RouteMeta.build(RouteType.ACTIVITY, LoginedLaunchActivity.class, "/launch/logined", "launch", null, -1, -2147483648));
    // /launch/main leads to MainActivity from the module root package, not the launch.view package
    // the other four destinations come from.
    atlas.put("/launch/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/launch/main", "launch", null, -1, -2147483648));
    atlas.put("/launch/newlogin", RouteMeta.build(RouteType.ACTIVITY, MobileCampusLoginNewActivity.class, "/launch/newlogin", "launch", null, -1, -2147483648));
    atlas.put("/launch/scanlogin", RouteMeta.build(RouteType.ACTIVITY, ScanLoginActivity.class, "/launch/scanlogin", "launch", null, -1, -2147483648));
  }
}
