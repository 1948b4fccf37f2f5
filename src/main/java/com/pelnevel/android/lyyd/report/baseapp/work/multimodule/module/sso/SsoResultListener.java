/*
 * Used by whoever shows the outcome of a sign-on; only failures are delivered here.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso;

/**
 * 单点登录失败的回调：type 为失败的类别，msg 为提示
 */
public interface SsoResultListener {
    void onLoginFailed(int type, String msg);
}
