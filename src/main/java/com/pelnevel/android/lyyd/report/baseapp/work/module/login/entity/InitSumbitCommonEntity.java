/*
 * Common login request fields, filled from the device id and a fixed platform value.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 登录请求共有的内容：设备与平台
 */
public class InitSumbitCommonEntity implements IEntity {
    private String deviceId;
    private String platform;

    /**
     * 填入设备与平台，返回同一对象
     */
    public static InitSumbitCommonEntity initSumbitEntity(InitSumbitCommonEntity entity) {
        // Fills and returns the entity passed in, which must be non-null, so a subclass instance
        // can be filled and used in one expression.
        entity.deviceId = UserManager.getUniqueCode();
        entity.platform = "android";
        return entity;
    }
}
