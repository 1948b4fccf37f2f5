/*
 * Logs a user in from a launch intent sent by another app, by handing the intent to
 * SsoLoginDispatcher together with a new SsoLoginFlow and SsoLoginHandler. Both failure paths end
 * at the caller's SsoResultListener: failures from the dispatcher keep their own type, and server
 * failures are reported with type -1. On success the user is stored, widgets are registered, the
 * logged-in launch route is opened and the activity finishes.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.presenter;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoLoginListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoResultListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.sso.SsoLoginDispatcher;
import com.pelnevel.android.report.mobile_campus.module.launch.sso.SsoLoginFlow;
import com.pelnevel.android.report.mobile_campus.module.launch.sso.SsoLoginHandler;

/**
 * 其他应用带着用户、凭证与签名打开本应用时的登录：成功后保存用户并进入首页，失败时交给监听
 */
public class SsoLoginRequester {

    /**
     * activity and listener are used by callbacks after this method returns, so they must stay
     * usable until the login ends.
     */
    public void start(final BaseActivity activity, Intent intent, final SsoResultListener listener) {
        SsoLoginDispatcher.dispatchLogin(activity, new SsoLoginFlow(new SsoLoginHandler()), intent, new SsoLoginListener() {
            @Override
            public void onFailure(int type, String msg) {
                listener.onLoginFailed(type, msg);
            }
        }, new NetCallback<UserEntity>(UserEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, UserEntity user, Object tag) {
                UserManager.setUser(user);
                BaseApplication.getApplication().getAppLifecycle().registerWidgets(BaseApplication.getApplication());
                // Navigation comes before finish, so the next screen is started while this
                // activity is still alive.
                activity.navigate(activity, RouteKeys.launchLogined, null);
                activity.finish();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Every server failure uses type -1; the reply's code and desc are not passed on.
                listener.onLoginFailed(-1, msg);
            }
        });
    }
}
