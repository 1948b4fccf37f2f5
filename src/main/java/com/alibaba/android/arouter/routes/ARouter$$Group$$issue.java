/*
 * Adds five activity routes of the "issue" group (apply, detail, main, notification, push) to the
 * route map passed in, each as one put keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.oa.issue.view.IssueApplyActivity;
import com.pelnevel.android.lyyd.oa.issue.view.IssueDetailActivity;
import com.pelnevel.android.lyyd.oa.issue.view.IssueMainActivity;
import com.pelnevel.android.lyyd.oa.issue.view.IssueNotificationActivity;
import com.pelnevel.android.lyyd.oa.issue.view.IssuePushActivity;

import java.util.Map;

/**
 * Each call to loadInto builds fresh RouteMeta objects and stores them, replacing any left under
 * the same keys by an earlier call.
 */
public class ARouter$$Group$$issue implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry is an ACTIVITY route with no parameter-type map.
    atlas.put("/issue/apply", RouteMeta.build(RouteType.ACTIVITY, IssueApplyActivity.class, "/issue/apply", "issue", null, -1, -2147483648));
    atlas.put("/issue/detail", RouteMeta.build(RouteType.ACTIVITY, IssueDetailActivity.class, "/issue/detail", "issue", null, -1, -2147483648));
    atlas.put("/issue/main", RouteMeta.build(RouteType.ACTIVITY, IssueMainActivity.class, "/issue/main", "issue", null, -1, -2147483648));
    atlas.put("/issue/notification", RouteMeta.build(RouteType.ACTIVITY, IssueNotificationActivity.class, "/issue/notification", "issue", null, -1, -2147483648));
    atlas.put("/issue/push", RouteMeta.build(RouteType.ACTIVITY, IssuePushActivity.class, "/issue/push", "issue", null, -1, -2147483648));
  }
}
