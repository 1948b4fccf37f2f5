/*
 * Adds the reading main screen and its search screen to the route map under group "reading". Both
 * are keyed by path and built with the same argument pattern as the other groups.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.report.mobile_campus.reading.view.MobileCampusReadingActivity;
import com.pelnevel.android.report.mobile_campus.reading.view.MobileCampusReadingSearchActivity;

import java.util.Map;

/**
 * Registers the library screens under group "reading".
 */
public class ARouter$$Group$$reading implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path argument must match, or a lookup by path would find a RouteMeta that
    // reports a different path.
    atlas.put("/reading/main", RouteMeta.build(RouteType.ACTIVITY, MobileCampusReadingActivity.class, "/reading/main", "reading", null, -1, -2147483648));
    atlas.put("/reading/search", RouteMeta.build(RouteType.ACTIVITY, MobileCampusReadingSearchActivity.class, "/reading/search", "reading", null, -1, -2147483648));
  }
}
