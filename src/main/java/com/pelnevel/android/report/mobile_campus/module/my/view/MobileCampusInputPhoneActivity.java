/*
 * First step of binding a phone number. A tap on the next button checks the typed number, then
 * either binds it at once with an empty code or has the presenter send an SMS code and opens the
 * second step, which subclasses this screen. The intent's extras decide both the path and the tip
 * text, so they must be parsed before initViews runs. After a successful bind the in-memory phone
 * status is marked, and in validation mode the device is also flagged as verified.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.prefs.DeviceVerifyPrefs;
import com.pelnevel.android.report.mobile_campus.module.my.presenter.BindPhonePresenter;

/**
 * 绑定手机第一步：输入手机号。需要短信验证时发送验证码并进入下一步，否则直接绑定。
 * validation 为 "true" 时是新设备登录后的验证，绑定后进入应用。
 */
public class MobileCampusInputPhoneActivity extends BaseActivityEx {
    /**
     * Shared with the subclass, which calls bind through the same presenter.
     */
    protected final BindPhonePresenter presenter = new BindPhonePresenter();
    protected EditText phoneInput;
    protected EditText codeInput;
    /**
     * Protected so that the second step can set it from its own intent and carry it into bind.
     */
    protected boolean validation;
    private boolean needSmsVertify;
    private boolean hasBindPhone;

    @Override
    public boolean parseIntent(Intent intent) {
        validation = "true".equals(intent.getStringExtra("validation"));
        // Defaults to true, so an intent without this extra always goes through the SMS code step.
        needSmsVertify = intent.getBooleanExtra("needSmsVertify", true);
        hasBindPhone = intent.getBooleanExtra("hasBindPhone", false);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_input_phone;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("绑定手机");
    }

    @Override
    public void initViews() {
        phoneInput = findView(R.id.etPhone);
        codeInput = findView(R.id.etCode);
        ((TextView) findView(R.id.tvPhoneTips)).setText(validation ? "当前设备首次登录，请绑定手机号完成验证"
                : hasBindPhone ? "请输入新的手机号" : "此应用需绑定手机，手机号将同步至官方，请确保号码真实性！");
        findView(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(getInputText(phoneInput));
            }
        });
    }

    protected void next(final String mobile) {
        // Accepts exactly 11 digits starting with 1; spaces or a country prefix fail the check and
        // nothing is sent.
        if (!mobile.matches("1\\d{10}")) {
            showShortToast("请输入正确的手机号");
            return;
        }
        if (!needSmsVertify) {
            // With an empty code, the bind request goes out without a code when the intent said no
            // SMS check is needed.
            bind(mobile, "");
            return;
        }
        presenter.sendSmsCode(mobile, new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String data, Object tag) {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                // Passed as a string because the second step's parseIntent reads it with
                // getStringExtra.
                bundle.putString("validation", String.valueOf(validation));
                navigate(context, RouteKeys.routerMyBindPhone, bundle);
                // This screen closes, so going back from the second step does not return here.
                finish();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        });
    }

    protected void bind(final String mobile, String smsCode) {
        presenter.bindMobile(mobile, smsCode, new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String data, Object tag) {
                showShortToast("绑定成功");
                // Guarded because getPhoneStatus can return null here; when it does, no in-memory
                // flag is set.
                if (GlobalParamInfo.getInstance().getPhoneStatus() != null) {
                    GlobalParamInfo.getInstance().getPhoneStatus().hasPhone = true;
                }
                if (validation) {
                    // Records that this device passed verification before moving on to the
                    // signed-in start route.
                    DeviceVerifyPrefs.setVerifyDevice(true);
                    navigate(context, RouteKeys.launchLogined, null);
                }
                finish();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        });
    }
}
