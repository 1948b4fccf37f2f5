package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.widget.FrameLayout;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;

/**
 * 字体大小设置页面，字体比例取自 BaselibarayApplication.getFontSize
 */
public class FontSizeSettingActivity extends BaseActivityEx {

    @Override
    public void initViews() {
        setContentView(new FrameLayout(this));
        toolbar.setTitle("字体大小");
    }
}
