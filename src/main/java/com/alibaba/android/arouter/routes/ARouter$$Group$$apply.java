/*
 * Adds the six activity routes of the "apply" group to the caller's route map, one Map.put per
 * path. Each entry repeats its key as the RouteMeta path and carries "apply" as its group, which
 * is the segment after the first slash of each path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyDetailActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyEditActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyFormConfigActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyMoreActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyScreenActivity;

import java.util.Map;

/**
 * This IRouteGroup has no fields. Running loadInto again on the same map does not grow it, because
 * each put reuses the same six keys and replaces the earlier values.
 */
public class ARouter$$Group$$apply implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/apply/config", RouteMeta.build(RouteType.ACTIVITY, WorkApplyFormConfigActivity.class, "/apply/config", "apply", null, -1, -2147483648));
    atlas.put("/apply/detail", RouteMeta.build(RouteType.ACTIVITY, WorkApplyDetailActivity.class, "/apply/detail", "apply", null, -1, -2147483648));
    atlas.put("/apply/edit", RouteMeta.build(RouteType.ACTIVITY, WorkApplyEditActivity.class, "/apply/edit", "apply", null, -1, -2147483648));
    atlas.put("/apply/more", RouteMeta.build(RouteType.ACTIVITY, WorkApplyMoreActivity.class, "/apply/more", "apply", null, -1, -2147483648));
    atlas.put("/apply/screen", RouteMeta.build(RouteType.ACTIVITY, WorkApplyScreenActivity.class, "/apply/screen", "apply", null, -1, -2147483648));
    atlas.put("/apply/work", RouteMeta.build(RouteType.ACTIVITY, WorkApplyActivity.class, "/apply/work", "apply", null, -1, -2147483648));
  }
}
