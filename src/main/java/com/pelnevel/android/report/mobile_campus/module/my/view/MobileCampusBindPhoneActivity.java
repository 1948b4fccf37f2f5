/*
 * Second step of binding a phone. It reuses the first step's screen with the number field hidden
 * and the code field shown, then binds the number from its intent together with the typed code.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * 绑定手机第二步：输入发到手机上的验证码后绑定
 */
public class MobileCampusBindPhoneActivity extends MobileCampusInputPhoneActivity {
    private String mobile;

    @Override
    public boolean parseIntent(Intent intent) {
        mobile = intent.getStringExtra("mobile");
        // The flag arrives as the string "true", matching how the first step puts it into the
        // bundle, not as a boolean extra.
        validation = "true".equals(intent.getStringExtra("validation"));
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        ((TextView) findView(com.pelnevel.android.report.mobile_campus.R.id.tvPhoneTips)).setText("验证码已发送至 " + mobile);
        phoneInput.setVisibility(View.GONE);
        codeInput.setVisibility(View.VISIBLE);
        ((TextView) findView(com.pelnevel.android.report.mobile_campus.R.id.tvNext)).setText("确定");
    }

    /**
     * The parameter holds the hidden phone field's text and is not used; the number comes from the
     * intent.
     */
    @Override
    protected void next(String phone) {
        bind(mobile, getInputText(codeInput));
    }
}
