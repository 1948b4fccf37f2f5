package com.pelnevel.android.report.mobile_campus.module.my.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.report.mobile_campus.module.launch.LianyiConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.report.mobile_campus.module.my.entity.ChangePasswByOldPassw;
import com.pelnevel.android.report.mobile_campus.module.my.entity.GetChangePasswUrl;

/**
 * 修改密码：查询修改方式，用原密码修改
 */
public class ChangePasswordPresenter extends BaseApi {
    private final LianyiConfig config = new LianyiConfig();
    private ObjectCallback<GetChangePasswUrl> changePasswordUrlCallback;
    private NetCallback<ChangePasswByOldPassw> changePasswordCallback;

    public ChangePasswordPresenter setChangePasswordUrlCallback(ObjectCallback<GetChangePasswUrl> callback) {
        this.changePasswordUrlCallback = callback;
        return this;
    }

    public void getChangePasswordUrl() {
        execute(NetRequest.create(config.lianyiUrl("getChangePasswordUrl")), changePasswordUrlCallback);
    }

    public ChangePasswordPresenter setChangePasswordCallback(NetCallback<ChangePasswByOldPassw> callback) {
        this.changePasswordCallback = callback;
        return this;
    }

    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        NetRequest request = NetRequest.create(config.lianyiUrl("changePassword"));
        request.params.put("oldPassword", oldPassword);
        request.params.put("newPassword", newPassword);
        request.params.put("confirmPassword", confirmPassword);
        execute(request, changePasswordCallback);
    }
}
