/*
 * Starts SSO login as soon as the activity receives its intent. parseIntent resets the current
 * user to an empty UserEntity and passes the intent to SsoLoginRequester. Only the failure path is
 * handled here: it shows a LoginFailDialog whose confirm logs out, finishes all activities and
 * opens the common launch route. The activity has no views or data of its own.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.dialog.LoginFailDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoResultListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.SsoLoginRequester;

/**
 * SSO登录
 */

public class MobileCampusSSOActivity extends BaseActivityEx {

    // 登录失败dialog
    private LoginFailDialog loginDialog;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_mobile_campus_sso;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Sets a fresh empty user before the request, so the SSO flow starts with no fields left
        // over from an earlier session.
        UserManager.setUser(new UserEntity());
        // 发起SSO登录
        startSso(intent);
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    private void startSso(Intent intent) {
        SsoLoginRequester ssoLoginRequester = new SsoLoginRequester();
        ssoLoginRequester.start(MobileCampusSSOActivity.this, intent, new SsoResultListener() {
            @Override
            public void onLoginFailed(int type, String msg) {
                loginDialog = new LoginFailDialog(context, msg, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        BaseApplication.getApplication().logout("", false);
                        if (context != null) {
                            BaseApplication.getApplication().finishAllActivities();
                            navigate(context, RouteKeys.launchCommon, null);
                        }
                    }
                });
                // Not cancelable, so back and outside touches are ignored and confirm is the only
                // way out.
                loginDialog.setCancelable(false);
                loginDialog.show();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed on destroy, so the dialog's window is not leaked once the activity is gone.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }
}
