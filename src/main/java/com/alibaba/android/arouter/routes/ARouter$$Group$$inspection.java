/*
 * Adds four activity routes of the "inspection" group to the caller's route map. Paths here use
 * underscores (add_record, rank_list), and the key, the stored path and the group are written
 * identically in each entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.inspection.view.InspectionActivity;
import com.pelnevel.android.lyyd.inspection.view.InspectionRankListActivity;
import com.pelnevel.android.lyyd.inspection.view.InspectionRecordActivity;
import com.pelnevel.android.lyyd.inspection.view.NewAddRecordActivity;

import java.util.Map;

public class ARouter$$Group$$inspection implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The add_record path maps to NewAddRecordActivity and detail maps to InspectionActivity. The
    // path, not the class name, is what a caller must use to reach each screen.
    atlas.put("/inspection/add_record", RouteMeta.build(RouteType.ACTIVITY, NewAddRecordActivity.class, "/inspection/add_record", "inspection", null, -1, -2147483648));
    atlas.put("/inspection/detail", RouteMeta.build(RouteType.ACTIVITY, InspectionActivity.class, "/inspection/detail", "inspection", null, -1, -2147483648));
    atlas.put("/inspection/rank_list", RouteMeta.build(RouteType.ACTIVITY, InspectionRankListActivity.class, "/inspection/rank_list", "inspection", null, -1, -2147483648));
    atlas.put("/inspection/record", RouteMeta.build(RouteType.ACTIVITY, InspectionRecordActivity.class, "/inspection/record", "inspection", null, -1, -2147483648));
  }
}
