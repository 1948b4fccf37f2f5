/*
 * Separates the sign-on network call so a flow sends a prepared form request and gets the result
 * through a callback.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;

/**
 * 单点登录请求
 */
public interface ISsoLoginApi {
    void login(FormRequest request, NetCallback callback);
}
