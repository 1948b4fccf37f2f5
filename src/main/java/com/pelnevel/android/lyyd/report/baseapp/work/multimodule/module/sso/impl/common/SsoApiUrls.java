/*
 * Builds the sign-on endpoint once, when the class is first loaded, from the configured host and
 * base path. A later change of host does not update it.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.impl.common;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;

/**
 * 单点登录的接口地址
 */
public class SsoApiUrls {
    public static final String loginBySso = NetHostConfig.getBaseUrl() + "/" + NetConstant.BASE_URL + "/open/auth/loginBySso";
}
