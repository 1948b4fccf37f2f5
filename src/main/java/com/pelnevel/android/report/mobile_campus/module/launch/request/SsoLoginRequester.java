/*
 * Fetches single sign-on fields for a user id from the school server and hands them to the
 * callback set by request. Call request(callback) first, then start(userId); no user data is
 * stored here.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.launch.AppSsoConfig;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.SSOEntity;

/**
 * 为当前用户获取单点登录凭据
 */
public class SsoLoginRequester extends BaseApi {
    private final AppSsoConfig config = new AppSsoConfig();
    private ResponseCallback<SSOEntity> callback;

    /**
     * Returns this so start can be chained directly.
     */
    public SsoLoginRequester request(ResponseCallback<SSOEntity> callback) {
        this.callback = callback;
        return this;
    }

    public void start(String userId) {
        NetRequest request = NetRequest.create(config.schoolUrl("getToken"));
        request.params.put("userId", userId);
        execute(request, callback);
    }
}
