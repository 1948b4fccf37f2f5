/*
 * A plain data holder for the three fields of the app market login reply that AppStorePresenter
 * delivers.
 */
package com.pelnevel.android.report.mobile_campus.module.app.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 应用市场的单点登录凭据
 */
public class SingleAppStore implements IEntity {
    public String appid;
    public String token;
    public String signature;
}
