package com.pelnevel.android.report.mobile_campus.module.my.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;

/**
 * 校验当前设备是否为该账号授权的设备
 */
public class DeviceVerifyPresenter extends BaseApi {
    private final BaseNetConfig urls = new BaseNetConfig() {
        @Override
        public String getApiPath() {
            return "api";
        }

        @Override
        public String getModuleName() {
            return "user";
        }
    };
    private ObjectCallback<Boolean> callback;

    public DeviceVerifyPresenter checkDevice(ObjectCallback<Boolean> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        NetRequest request = NetRequest.create(urls.buildUrl(ServerType.SCHOOL, "checkDevice"));
        request.params.put("deviceId", UserManager.getUniqueCode());
        execute(request, callback);
    }
}
