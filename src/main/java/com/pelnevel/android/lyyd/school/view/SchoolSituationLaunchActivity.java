/*
 * Opens no layout of its own (layout id 0): as soon as views are initialised, it routes to the
 * school situation page with no extras.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;

public class SchoolSituationLaunchActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        navigate(context, RouteKeys.schoolSituation, null);
        // Finishing right after navigate keeps this screen out of the back stack.
        finish();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
