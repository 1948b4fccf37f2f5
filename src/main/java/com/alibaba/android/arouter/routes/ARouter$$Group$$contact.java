/*
 * Adds the six activity routes of the "contact" group to the caller's route map, keyed by path.
 * The method reads nothing, and the order of the puts would only matter if a key repeated, which
 * none of these six do.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.contact.view.ContactClassAddressBookActivity;
import com.pelnevel.android.lyyd.contact.view.ContactDepartmentActivity;
import com.pelnevel.android.lyyd.contact.view.ContactPersonalDetailActivity;
import com.pelnevel.android.lyyd.contact.view.ContactSearchActivity;
import com.pelnevel.android.lyyd.contact.view.ContactYellowActivity;
import com.pelnevel.android.lyyd.contact.view.ContactYellowTypeActivity;

import java.util.Map;

public class ARouter$$Group$$contact implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here passes null for parameter types, -1 for priority and Integer.MIN_VALUE as
    // extra.
    atlas.put("/contact/classaddressbook", RouteMeta.build(RouteType.ACTIVITY, ContactClassAddressBookActivity.class, "/contact/classaddressbook", "contact", null, -1, -2147483648));
    atlas.put("/contact/department", RouteMeta.build(RouteType.ACTIVITY, ContactDepartmentActivity.class, "/contact/department", "contact", null, -1, -2147483648));
    atlas.put("/contact/personaldetail", RouteMeta.build(RouteType.ACTIVITY, ContactPersonalDetailActivity.class, "/contact/personaldetail", "contact", null, -1, -2147483648));
    atlas.put("/contact/search", RouteMeta.build(RouteType.ACTIVITY, ContactSearchActivity.class, "/contact/search", "contact", null, -1, -2147483648));
    // Route paths need not match class names. This entry maps /contact/yellowpage to
    // ContactYellowActivity, so callers must use the path string.
    atlas.put("/contact/yellowpage", RouteMeta.build(RouteType.ACTIVITY, ContactYellowActivity.class, "/contact/yellowpage", "contact", null, -1, -2147483648));
    atlas.put("/contact/yellowtype", RouteMeta.build(RouteType.ACTIVITY, ContactYellowTypeActivity.class, "/contact/yellowtype", "contact", null, -1, -2147483648));
  }
}
