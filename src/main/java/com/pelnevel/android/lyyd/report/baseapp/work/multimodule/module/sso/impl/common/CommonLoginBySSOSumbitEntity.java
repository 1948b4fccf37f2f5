/*
 * Holds the sign-on fields sent on top of the common login fields inherited from
 * InitSumbitCommonEntity. Inside this class the four fields are only set and never read.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.impl.common;

import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.InitSumbitCommonEntity;

/**
 * 单点登录提交的内容：用户、发起的应用、凭证与签名
 */
public class CommonLoginBySSOSumbitEntity extends InitSumbitCommonEntity {
    private String userId;
    private String appId;
    private String token;
    private String signature;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
