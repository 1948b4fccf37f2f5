/*
 * Splits the sign-on into steps a flow calls in turn: read the intent, test app and session state,
 * compare users, then bring the task forward or log in through the callback.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso;

import android.content.Context;
import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

/**
 * 单点登录各步骤：解析参数、判断应用与用户状态、登录
 */
public interface ISsoLoginHandler {
    boolean parseParams(Intent intent);

    boolean isAppRunning(Context context);

    boolean isLoggedIn();

    boolean isSameUser(Intent intent);

    void moveTaskToFront(Context context);

    void login(NetCallback callback);
}
