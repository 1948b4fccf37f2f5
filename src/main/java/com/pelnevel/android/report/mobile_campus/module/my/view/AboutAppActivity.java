package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 关于：应用图标、名称与版本
 */
public class AboutAppActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_about;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("关于");
    }

    @Override
    public void initViews() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findView(R.id.version_name)).setText("V" + versionName);
    }
}
