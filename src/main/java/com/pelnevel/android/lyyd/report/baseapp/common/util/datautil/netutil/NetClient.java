/*
 * Creates a new BaseApi for each call, so the caller holds no instance and cannot cancel the
 * request later.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;

/**
 * 发送单个请求；callback 可为 null
 */
public class NetClient {

    public static <T> void execute(FormRequest request, BaseNetCallback<T> callback) {
        new BaseApi().execute(request, callback);
    }
}
