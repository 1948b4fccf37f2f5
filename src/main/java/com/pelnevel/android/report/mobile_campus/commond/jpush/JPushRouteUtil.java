/*
 * Single-instance router for opened push notifications. A payload whose LX field is non-empty goes
 * to AppJumpHelper to open the matching page. A null payload or an empty LX goes to the main
 * launch route instead, where a springboard extra tells it to switch into the app if the user is
 * logged in or to show login otherwise. On that default path the payload travels in the bundle
 * under jpush_extra.
 */
package com.pelnevel.android.report.mobile_campus.commond.jpush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;

public enum JPushRouteUtil {

    INSTANCE;

    public void route(Context context, JPushExtraBean extras) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("jpush_extra", extras);
        if (extras == null || TextUtils.isEmpty(extras.getLX())) {
            defaultRoute(bundle);
        } else {
            AppJumpHelper.jumpToAppPage2(context, extras);

        }
    }

    private void defaultRoute(Bundle bundle) {

        if (LifeManagerKeys.isLogin()) {
            // 如果用户已经登录，跳转到主页
            bundle.putString("springboard", "switchToApp");
            Router.navigateTo(RouteKeys.launchMain, bundle);
        } else {
            // 如果用户未登录，跳转到登录页
            bundle.putString("springboard", "jumpToLogin");
            Router.navigateTo(RouteKeys.launchMain, bundle);
        }
    }

}
