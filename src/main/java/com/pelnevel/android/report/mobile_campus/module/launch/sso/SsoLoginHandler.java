/*
 * Reads four SSO parameters from an intent, answers the app-state checks that SsoLoginFlow asks
 * for, and posts the login request. parseParams stores the values in instance fields that
 * isSameUser and login read later. Both of those therefore depend on parseParams having run first
 * on the same instance. A data URI, when present, is the only source. Otherwise the values come
 * from string extras under the same key names.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.sso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.InitSumbitCommonEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.ISsoLoginHandler;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.api.ISsoLoginApi;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.api.SsoLoginApi;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.impl.common.CommonLoginBySSOSumbitEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.impl.common.SsoApiUrls;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class SsoLoginHandler implements ISsoLoginHandler {
    /* 用户名 */
    private static String userIdKey = "userId";
    /* appid */
    private static String appIdKey = "appId";
    /* 登录凭证*/
    private static String tokenKey = "token";
    /* 签名串 */
    private static String signatureKey = "signature";

    /**
     * Null until parseParams runs. Afterwards it holds whatever the chosen source returned, which
     * may be null.
     */
    private String userId;
    private String appId;
    private String token;
    private String signature;
    /**
     * Performs the network call for login.
     */
    private ISsoLoginApi loginApi = new SsoLoginApi();

    @Override
    public boolean parseParams(Intent intent) {
        // A null intent fails without touching the stored values.
        if (intent == null) {
            return false;
        }
        // 获取data数据
        Uri data = intent.getData();
        // When a URI exists its extras are ignored. For example, a URI that has userId and appId
        // but no token makes the method return false even if the extras hold a token.
        if (null != data) {
            // 获取用户名
            userId = data.getQueryParameter(userIdKey);
            // 获取appid
            appId = data.getQueryParameter(appIdKey);
            // 获取登录凭证
            token = data.getQueryParameter(tokenKey);
            // 获取签名串
            signature = data.getQueryParameter(signatureKey);
        } else {
            //2.intent中取
            userId = intent.getStringExtra(userIdKey);
            appId = intent.getStringExtra(appIdKey);
            token = intent.getStringExtra(tokenKey);
            signature = intent.getStringExtra(signatureKey);
        }
        LogUtil.info(SsoLoginHandler.class, userId + "," + appId);
        // All four values must be non-empty. TextUtils.isEmpty treats a missing value and a
        // zero-length one alike.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(signature);
    }

    @Override
    public boolean isAppRunning(Context context) {
        // The context is only null-checked, and the answer comes from the application's activity
        // count. Running means more than one activity, so a count of exactly 1 gives false.
        if (context == null) {
            return false;
        }
        BaseApplication app = BaseApplication.getApplication();
        return app.getActivitiesNum() > 1;
    }

    @Override
    public boolean isLoggedIn() {
        return LifeManagerKeys.isLogin();
    }

    @Override
    public boolean isSameUser(Intent intent) {
        // Compares the userId stored by parseParams with the logged-in user's id. A null stored
        // userId throws here.
        return userId.equals(UserManager.getUser().getUserId());
    }

    @Override
    public void moveTaskToFront(Context context) {
        //将任务调到前台
        Intent intent = new Intent(AppEnvironment.appNamePrefix + "movecurtasktofrontactivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void login(NetCallback callback) {
        // Copies the four parsed values into the submit entity and lets InitSumbitCommonEntity
        // complete it. It then serializes the entity to JSON and posts it to the SSO login URL,
        // and the outcome reaches the caller through callback.
        CommonLoginBySSOSumbitEntity commonLoginSumbitEntity = new CommonLoginBySSOSumbitEntity();
        commonLoginSumbitEntity.setUserId(userId);
        commonLoginSumbitEntity.setAppId(appId);
        commonLoginSumbitEntity.setToken(token);
        commonLoginSumbitEntity.setSignature(signature);
        CommonLoginBySSOSumbitEntity processCommonLoginSumbitEntity = (CommonLoginBySSOSumbitEntity) InitSumbitCommonEntity.initSumbitEntity(commonLoginSumbitEntity);
        FormRequest loginRequest = NetRequest.create(SsoApiUrls.loginBySso, JsonUtil.toJson(processCommonLoginSumbitEntity));
        loginApi.login(loginRequest, callback);
    }
}
