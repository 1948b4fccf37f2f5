/*
 * Sends one form request to the "index" endpoint for home page data without a token and passes the
 * result to the caller's callback.
 */
package com.pelnevel.android.lyyd.school.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.school.IndexUrlBuilder;

/**
 * 功能：首页相关接口
 */
public class IndexApi extends BaseApi {

    // 端点管理类
    IndexUrlBuilder endpoints = new IndexUrlBuilder();
    
    /**
     * 加载首页信息
     */
    public <T> void loadIndex(NetCallback<T> callback) {
        FormRequest request = NetRequest.create(endpoints.getUrl("index"));
        // Cleared before execute, so the home page loads without a token, as DataApi's request
        // does.
        request.needToken = false;
        execute(request, callback);
    }
    
}
