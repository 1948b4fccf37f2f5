/*
 * Hands an SSO login request to the given flow and adds no checks or logic of its own. The
 * activity, intent, listener and callback are passed through unchanged.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.sso;

import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.ISsoLoginFlow;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoLoginListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

public class SsoLoginDispatcher {
    /**
     * 分发Sso登录请求
     */
    public static void dispatchLogin(BaseActivity activity, ISsoLoginFlow loginFlow, Intent intent,
                                     SsoLoginListener loginMethod, NetCallback callback) {
        // A null loginFlow throws a NullPointerException here.
        loginFlow.startLogin(activity, intent, loginMethod, callback);
    }
}
