/*
 * Entry page without a layout that routes by login state and then finishes at once. A logged-in
 * user goes to the logged-in launch route, with the push extra read in parseIntent forwarded.
 * Anyone else goes to the common launch route with no arguments.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;
import android.os.Bundle;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushExtraBean;

public class CampusFirstActivity extends BaseActivityEx {
    private JPushExtraBean jpushExtra;

    @Override
    public boolean parseIntent(Intent bundle) {
        // Null when the intent carries no such extra. It is forwarded as is.
        jpushExtra = (JPushExtraBean) bundle.getSerializableExtra("jpush_extra");
        return true;
    }

    @Override
    public void initViews() {
        if (LifeManagerKeys.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("jpush_extra", jpushExtra);
            navigate(context, RouteKeys.launchLogined, bundle);
        } else {
            navigate(context, RouteKeys.launchCommon, null);
        }
        // Finishing right after navigating keeps this routing page out of the back stack.
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
