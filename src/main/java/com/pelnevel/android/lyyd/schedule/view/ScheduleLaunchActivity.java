/*
 * Has no layout (id 0) and opens no screen of its own: as soon as initViews runs, it routes to the
 * schedule message page and finishes itself.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;

/**
 * 打开日程页面后立即关闭
 */
public class ScheduleLaunchActivity extends BaseActivityEx {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void initViews() {

        navigate(context, RouteKeys.scheduleMessageSchedule, null);
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }
}
