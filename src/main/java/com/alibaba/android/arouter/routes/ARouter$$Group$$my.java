/*
 * Adds seven activity routes of the "my" group to the caller's route map. Each is keyed by path
 * and described by a RouteMeta with that group, no parameter-type map, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.report.mobile_campus.module.my.view.AboutAppActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.FileManagerActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.FontSizeSettingActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.MobileCampusBindPhoneActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.MobileCampusInputPhoneActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.ModifyPwdActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.SettingActivity;

import java.util.Map;

public class ARouter$$Group$$my implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/my/about", RouteMeta.build(RouteType.ACTIVITY, AboutAppActivity.class, "/my/about", "my", null, -1, -2147483648));
    // /my/bindphone reaches MobileCampusBindPhoneActivity, while /my/bindphone_main reaches
    // MobileCampusInputPhoneActivity, so the suffix, not the shared prefix, picks the screen.
    atlas.put("/my/bindphone", RouteMeta.build(RouteType.ACTIVITY, MobileCampusBindPhoneActivity.class, "/my/bindphone", "my", null, -1, -2147483648));
    atlas.put("/my/bindphone_main", RouteMeta.build(RouteType.ACTIVITY, MobileCampusInputPhoneActivity.class, "/my/bindphone_main", "my", null, -1, -2147483648));
    // Two keys use camel case, /my/fileManager and /my/fontSizeSetting, while the path stored in
    // their RouteMeta is all lowercase. A lookup in this map has to use the key's exact casing.
    atlas.put("/my/fileManager", RouteMeta.build(RouteType.ACTIVITY, FileManagerActivity.class, "/my/filemanager", "my", null, -1, -2147483648));
    atlas.put("/my/fontSizeSetting", RouteMeta.build(RouteType.ACTIVITY, FontSizeSettingActivity.class, "/my/fontsizesetting", "my", null, -1, -2147483648));
    atlas.put("/my/modifypwd", RouteMeta.build(RouteType.ACTIVITY, ModifyPwdActivity.class, "/my/modifypwd", "my", null, -1, -2147483648));
    atlas.put("/my/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/my/setting", "my", null, -1, -2147483648));
  }
}
