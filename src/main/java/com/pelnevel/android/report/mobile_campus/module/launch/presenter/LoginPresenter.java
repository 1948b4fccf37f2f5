/*
 * Sends three school-server requests for the login screen: the page tips, password login and
 * logout, each with its own callback field. Login is the only one that acts on the reply itself:
 * it stores the user and the last account and registers widgets, then forwards every stage to the
 * UserCallback set through setLoginCallback. The tips and logout callbacks come from the chaining
 * methods getPassTips and setCallback, which must run before execute and logout.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.store.LogSource;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.report.mobile_campus.module.launch.AuthConfig;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.PassTips;
import com.pelnevel.android.report.mobile_campus.module.launch.view.UserCallback;

/**
 * 账号密码登录、退出登录、登录页的提示信息
 */
public class LoginPresenter extends BaseApi {
    private final AuthConfig config = new AuthConfig();
    private ObjectCallback<PassTips> passTipsCallback;
    private UserCallback loginCallback;
    private NetCallback<String> callback;

    /**
     * Only stores the callback and returns this; chain execute to send the request.
     */
    public LoginPresenter getPassTips(ObjectCallback<PassTips> callback) {
        this.passTipsCallback = callback;
        return this;
    }

    /**
     * 请求登录页的密码提示、忘记密码与账号申诉链接
     */
    public void execute() {
        execute(NetRequest.create(config.buildUrl(ServerType.SCHOOL, AuthConfig.schoolConfigPath)), passTipsCallback);
    }

    public void setLoginCallback(UserCallback callback) {
        this.loginCallback = callback;
    }

    /**
     * 登录成功后保存用户和账号，再交给回调
     */
    public void login(final String account, String password) {
        // loginCallback must already be set, because every stage below calls it without a null
        // check.
        NetRequest request = NetRequest.create(config.buildUrl(ServerType.SCHOOL, AuthConfig.loginPath));
        request.params.put("account", account);
        request.params.put("password", password);
        execute(request, new NetCallback<UserEntity>(UserEntity.class) {
            @Override
            public void onStart(Object tag) {
                // Both the tagged and the untagged start hooks are called, so a listener
                // implementing either one is notified.
                loginCallback.onStart(tag);
                loginCallback.onStart();
            }

            @Override
            public void onSuccess(String code, String msg, String desc, UserEntity user, Object tag) {
                // The user and the account are saved, and widgets are registered, before the
                // callback runs, so code inside onSuccess already sees the logged-in user.
                UserManager.setUser(user);
                LogSource.setLastAccount(account);
                BaseApplication.getApplication().getAppLifecycle().registerWidgets(BaseApplication.getApplication());
                loginCallback.onSuccess(code, msg, desc, user, tag);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // For the code -3010 the message-only failure hook runs first and the full hook
                // still runs after it; other codes reach only the full hook.
                if ("-3010".equals(code)) {
                    loginCallback.onFailure(msg);
                }
                loginCallback.onFailure(code, msg, desc, tag);
            }

            @Override
            public void onFinish(Object tag) {
                // All three finish hooks run, in this order.
                loginCallback.onFinish(tag);
                loginCallback.onComplete();
                loginCallback.onFinish();
            }
        });
    }

    public LoginPresenter setCallback(NetCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Uses the callback set by setCallback; the login callback plays no part here.
     */
    public void logout(String userId, String userType) {
        NetRequest request = NetRequest.create(config.buildUrl(ServerType.SCHOOL, AuthConfig.logoutPath));
        request.params.put("userId", userId);
        request.params.put("userType", userType);
        execute(request, callback);
    }
}
