/*
 * Opens the form screen on an existing draft: applyCode comes from its own extra, and the title is
 * fixed.
 */
package com.pelnevel.android.lyyd.oa.workapply.view;

import android.content.Intent;

/**
 * 修改草稿：与发起申请同一张表单，填入这条申请原有的值，提交后保存到这条申请
 */
public class WorkApplyEditActivity extends WorkApplyFormConfigActivity {

    @Override
    public boolean parseIntent(Intent intent) {
        applyCode = intent.getStringExtra("applyCode");
        title = "修改申请";
        return true;
    }
}
