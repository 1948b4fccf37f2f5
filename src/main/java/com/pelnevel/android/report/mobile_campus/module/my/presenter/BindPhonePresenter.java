package com.pelnevel.android.report.mobile_campus.module.my.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.report.mobile_campus.module.launch.LianyiConfig;

/**
 * 绑定手机：发送短信验证码，绑定手机号（同时信任当前设备）
 */
public class BindPhonePresenter extends BaseApi {
    private final LianyiConfig config = new LianyiConfig();

    public void sendSmsCode(String mobile, ObjectCallback<String> callback) {
        NetRequest request = NetRequest.create(config.lianyiUrl("sendSmsCode"));
        request.params.put("mobile", mobile);
        execute(request, callback);
    }

    public void bindMobile(String mobile, String code, ObjectCallback<String> callback) {
        NetRequest request = NetRequest.create(config.lianyiUrl(LianyiConfig.bindMobileAction));
        request.params.put("mobile", mobile);
        request.params.put("code", code);
        request.params.put("deviceId", UserManager.getUniqueCode());
        execute(request, callback);
    }
}
