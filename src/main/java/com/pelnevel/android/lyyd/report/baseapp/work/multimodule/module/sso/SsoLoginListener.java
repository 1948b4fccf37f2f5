/*
 * Reports a failed sign-on with a numeric kind and a message.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso;

/**
 * 单点登录参数不全时的回调
 */
public interface SsoLoginListener {
    void onFailure(int type, String msg);
}
