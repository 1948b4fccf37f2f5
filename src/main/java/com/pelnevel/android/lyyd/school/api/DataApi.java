/*
 * Sends one form request to the campus "data" endpoint without a token and hands the response to
 * the caller's callback.
 */
package com.pelnevel.android.lyyd.school.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.school.DataUrlBuilder;

/**
 * 功能：我的校园数据相关接口
 */
public class DataApi extends BaseApi {

    // 端点管理类
    DataUrlBuilder endpoints = new DataUrlBuilder();

    /**
     * 加载我的校园信息
     */
    public <T> void loadData(NetCallback<T> callback) {
        FormRequest request = NetRequest.create(endpoints.getUrl("data"));
        // Set before execute so this request goes out without a token.
        request.needToken = false;
        execute(request, callback);
    }

}
