/*
 * Adds five activity routes of the "main" group to the caller's route map. Their destinations come
 * from two packages: four from main.view and one, for /main/invoice, from my.view.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.report.mobile_campus.module.main.view.EmcMessageDetailActivity;
import com.pelnevel.android.report.mobile_campus.module.main.view.MainNotificationActivity;
import com.pelnevel.android.report.mobile_campus.module.main.view.MainNotificationV2Activity;
import com.pelnevel.android.report.mobile_campus.module.main.view.MainSettingActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.ReceiptAssistActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group membership follows the path prefix, not the destination's package, so
    // ReceiptAssistActivity is reached under /main/invoice.
    atlas.put("/main/invoice", RouteMeta.build(RouteType.ACTIVITY, ReceiptAssistActivity.class, "/main/invoice", "main", null, -1, -2147483648));
    atlas.put("/main/messagesetting", RouteMeta.build(RouteType.ACTIVITY, MainSettingActivity.class, "/main/messagesetting", "main", null, -1, -2147483648));
    // Two notification routes coexist. /main/notification leads to MainNotificationActivity and
    // /main/notification_new leads to MainNotificationV2Activity, so each path picks its own
    // activity.
    atlas.put("/main/notification", RouteMeta.build(RouteType.ACTIVITY, MainNotificationActivity.class, "/main/notification", "main", null, -1, -2147483648));
    atlas.put("/main/notification_detail", RouteMeta.build(RouteType.ACTIVITY, EmcMessageDetailActivity.class, "/main/notification_detail", "main", null, -1, -2147483648));
    atlas.put("/main/notification_new", RouteMeta.build(RouteType.ACTIVITY, MainNotificationV2Activity.class, "/main/notification_new", "main", null, -1, -2147483648));
  }
}
