/*
 * Runs an SSO login in three steps, using the injected handler for each one. First it parses the
 * incoming intent, then it returns early if the app is running with the same user already logged
 * in, and otherwise it sends the login request. A parse failure goes to the listener with code
 * -10, and on that path the callback is not used. A request that is sent reports only to the
 * callback.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.sso;

import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.ISsoLoginFlow;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.ISsoLoginHandler;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoLoginListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class SsoLoginFlow implements ISsoLoginFlow {
    /**
     * Keeps the parsed parameters between parseParams and the later checks, so parsing must come
     * before isSameUser and login.
     */
    private ISsoLoginHandler loginHandler;

    public SsoLoginFlow(ISsoLoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override
    public void startLogin(BaseActivity activity, Intent intent, SsoLoginListener listener, NetCallback callback) {
        // 1.解析用户给的参数，没有给则直接处理
        if (!loginHandler.parseParams(intent)) {
            LogUtil.d(getClass(), "");
            listener.onFailure(-10,"");
            return;
        }
        //2.如果已经登录了并且回到了前台，则根据情况直接处理
        if (loginHandler.isAppRunning(activity)) {
            if (loginHandler.isLoggedIn()) {
                // The SSO activity is finished and the existing task is brought forward, so the
                // user returns to the running session without a new request.
                if (loginHandler.isSameUser(intent)) {
                    activity.finish();
                    loginHandler.moveTaskToFront(activity);
                    return;
                }
            }
        }
        //3.让外界监听该登录流程走向
        loginHandler.login(callback);
    }
}
