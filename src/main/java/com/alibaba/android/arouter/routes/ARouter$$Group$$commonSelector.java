/*
 * Adds one route, the user selector activity, to the route map passed in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.base.selector.view.CommonUserSelectorActivity;

import java.util.Map;

public class ARouter$$Group$$commonSelector implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the capital S, while the RouteMeta path and group are all lowercase.
    // Lookups in this map match keys by exact, case-sensitive String.equals.
    atlas.put("/commonSelector/user", RouteMeta.build(RouteType.ACTIVITY, CommonUserSelectorActivity.class, "/commonselector/user", "commonselector", null, -1, -2147483648));
  }
}
