package com.pelnevel.android.report.mobile_campus.module.my.presenter;

import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.report.mobile_campus.module.launch.LianyiConfig;

/**
 * 查询用户的手机绑定状态
 */
public class PhoneStatusPresenter extends BaseApi {
    private final LianyiConfig config = new LianyiConfig();
    private ObjectCallback<PhoneStatus> listener;

    public PhoneStatusPresenter setListener(ObjectCallback<PhoneStatus> listener) {
        this.listener = listener;
        return this;
    }

    public void requestPhoneStatus(String userId, String userType) {
        NetRequest request = NetRequest.create(config.lianyiUrl("getPhoneStatus"));
        request.params.put("userId", userId);
        request.params.put("userType", userType);
        execute(request, listener);
    }
}
