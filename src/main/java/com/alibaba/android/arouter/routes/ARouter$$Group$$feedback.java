/*
 * Adds three activity routes of the "feedback" group (detail, main, record) to the route map
 * passed in. Each goes under its own path key, with a RouteMeta repeating that path and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.feedback.view.FeedbackActivity;
import com.pelnevel.android.lyyd.feedback.view.FeedbackDetailActivity;
import com.pelnevel.android.lyyd.feedback.view.FeedbackRecordActivity;

import java.util.Map;

public class ARouter$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/feedback/detail", RouteMeta.build(RouteType.ACTIVITY, FeedbackDetailActivity.class, "/feedback/detail", "feedback", null, -1, -2147483648));
    // Keys are matched whole, so /feedback/main reaches FeedbackActivity only when that exact
    // string is used.
    atlas.put("/feedback/main", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/feedback/main", "feedback", null, -1, -2147483648));
    atlas.put("/feedback/record", RouteMeta.build(RouteType.ACTIVITY, FeedbackRecordActivity.class, "/feedback/record", "feedback", null, -1, -2147483648));
  }
}
