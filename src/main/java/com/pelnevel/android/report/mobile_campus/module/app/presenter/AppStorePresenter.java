/*
 * Requests the app market login fields for a user and a school, and hands the reply to a
 * SingleAppStore callback. Set the callback first with setCallback, then call getSingleAppStore.
 */
package com.pelnevel.android.report.mobile_campus.module.app.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.report.mobile_campus.module.app.SsoAppServerUrl;
import com.pelnevel.android.report.mobile_campus.module.app.entity.SingleAppStore;

/**
 * 应用市场：获取单点登录凭据
 */
public class AppStorePresenter extends BaseApi {
    private final SsoAppServerUrl urls = new SsoAppServerUrl();
    private ObjectCallback<SingleAppStore> callback;

    public AppStorePresenter setCallback(ObjectCallback<SingleAppStore> callback) {
        this.callback = callback;
        return this;
    }

    public void getSingleAppStore(String userId, String schoolId) {
        // The address comes from SsoAppServerUrl rather than the ApiServerUrl used by the other
        // app requests.
        NetRequest request = NetRequest.create(urls.buildSchoolUrl("getSingleAppStore"));
        request.params.put("userId", userId);
        request.params.put("schoolId", schoolId);
        execute(request, callback);
    }
}
