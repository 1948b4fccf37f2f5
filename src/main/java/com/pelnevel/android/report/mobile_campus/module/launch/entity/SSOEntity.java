/*
 * Plain holder of the four single sign-on values; as an IEntity it is Serializable.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 单点登录其他应用所需的凭据
 */
public class SSOEntity implements IEntity {
    public String appId;
    public String userId;
    public String token;
    public String signature;
}
