/*
 * Starts a sign-on that another app requested, using the given activity and intent, and reports
 * through the listener and the network callback.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso;

import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

/**
 * 其他应用发起的单点登录流程
 */
public interface ISsoLoginFlow {
    void startLogin(BaseActivity activity, Intent intent, SsoLoginListener listener, NetCallback callback);
}
