/*
 * Acts only as an entry point: initViews routes to the meetingMain screen and closes itself at
 * once, so it has no layout of its own and getLayoutId returns 0.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;

public class MeetingActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initViews() {
        // finish right after navigate keeps this pass-through screen out of the back stack.
        navigate(context, RouteKeys.meetingMain, null);
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public String getPageName() {
        return null;
    }

}
