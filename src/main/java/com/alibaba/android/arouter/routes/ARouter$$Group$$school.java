/*
 * Registers the scenery and situation activities of group "school"; loadInto only puts entries
 * into the given map and reads nothing back.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.school.view.SchoolSceneryActivity;
import com.pelnevel.android.lyyd.school.view.SchoolSituationActivity;

import java.util.Map;

/**
 * Registers the school screens under group "school".
 */
public class ARouter$$Group$$school implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument "school" matches the path's first segment, as in every route here.
    atlas.put("/school/scenery", RouteMeta.build(RouteType.ACTIVITY, SchoolSceneryActivity.class, "/school/scenery", "school", null, -1, -2147483648));
    atlas.put("/school/situation", RouteMeta.build(RouteType.ACTIVITY, SchoolSituationActivity.class, "/school/situation", "school", null, -1, -2147483648));
  }
}
