/*
 * Full-screen splash for a user who is not logged in. After a 1500 ms delay it routes on a config
 * flag: the exact value "1" opens the login screen and anything else opens the main screen. It
 * then closes itself through finishActivity(false).
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.appconfig.AppConfig;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StatusBarUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;

public class CommonLaunchActivity extends BaseActivityEx {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is switched to full screen before the base class creates the page.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_common_launch;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusBar(CommonLaunchActivity.this);
        // The 1500 ms delay keeps the splash visible before navigateNext runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 1500);
    }

    private void navigateNext() {
        // Only the exact string "1" leads to login. Any other value, including null, goes to main.
        if ("1".equals(AppConfig.unLoginFirstActivityTag)) {
            navigate(context, RouteKeys.launchLogin, null);
        } else {
            navigate(context, RouteKeys.launchMain, null);
        }
        finish();
    }

    /**
     * Every finish on this page, including the one in navigateNext, goes through
     * finishActivity(false).
     */
    @Override
    public void finish() {
        super.finishActivity(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean parseIntent(Intent bundle) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
