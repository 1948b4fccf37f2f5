/*
 * Asks the school server whether the app market is enabled for a school and delivers the Boolean
 * answer to the callback stored beforehand.
 */
package com.pelnevel.android.report.mobile_campus.module.app.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.ApiServerUrl;

/**
 * 工作台：是否开通应用市场
 */
public class AppDataPresenter extends BaseApi {
    private final ApiServerUrl urls = new ApiServerUrl();
    private ResponseCallback<Boolean> callback;

    /**
     * Must be called before queryMarketEnabled, which reads this field when it runs; it returns
     * this for chaining.
     */
    public AppDataPresenter setCallback(ResponseCallback<Boolean> callback) {
        this.callback = callback;
        return this;
    }

    public void queryMarketEnabled(String schoolId) {
        NetRequest request = NetRequest.create(urls.buildSchoolUrl("isMarketEnabled"));
        request.params.put("schoolId", schoolId);
        execute(request, callback);
    }
}
