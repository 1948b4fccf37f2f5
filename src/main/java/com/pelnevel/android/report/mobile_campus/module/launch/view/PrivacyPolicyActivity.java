/*
 * Shows a fixed layout under a toolbar titled with the privacy policy text. It reads nothing from
 * its intent, and initViews and initData are both empty.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.report.mobile_campus.AppResources;

/**
 * 隐私政策
 */

public class PrivacyPolicyActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_activity_privacy_policy;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        // Set after the base toolbar setup, so this title replaces whatever the base class put
        // there.
        toolbarHolder.setTitle("隐私政策");
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Accepts any intent without reading extras.
        return true;
    }
}
