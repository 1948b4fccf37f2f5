/*
 * Gives BaseNetConfig the shared "api" segment and the "punchCard" module name, from which
 * requests are addressed.
 */
package com.pelnevel.android.lyyd.school;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;

/**
 * 签到接口地址：服务路径/api/punchCard/接口名
 */
public class PunchCardUrlBuilder extends BaseNetConfig {
    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return "punchCard";
    }
}
