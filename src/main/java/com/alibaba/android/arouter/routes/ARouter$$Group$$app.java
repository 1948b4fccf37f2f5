/*
 * Fills a route map with the five activity routes of the "app" group. Each route is keyed by its
 * full path and described by a RouteMeta. The map comes from the caller and is only added to, so
 * the class keeps no state of its own.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.report.mobile_campus.module.app.view.AppSearchActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.AppsSettingActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.LightActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.WebViewActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.X5LightActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes the route type, destination class, path, group, parameter-type map,
    // priority and extra. Here the map is null, priority is -1 and extra is Integer.MIN_VALUE, and
    // these are the same for every route in this group.
    atlas.put("/app/appsetting", RouteMeta.build(RouteType.ACTIVITY, AppsSettingActivity.class, "/app/appsetting", "app", null, -1, -2147483648));
    atlas.put("/app/light", RouteMeta.build(RouteType.ACTIVITY, LightActivity.class, "/app/light", "app", null, -1, -2147483648));
    atlas.put("/app/search", RouteMeta.build(RouteType.ACTIVITY, AppSearchActivity.class, "/app/search", "app", null, -1, -2147483648));
    atlas.put("/app/web", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/web", "app", null, -1, -2147483648));
    atlas.put("/app/x5light", RouteMeta.build(RouteType.ACTIVITY, X5LightActivity.class, "/app/x5light", "app", null, -1, -2147483648));
  }
}
