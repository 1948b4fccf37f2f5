/*
 * Gives BaseNetConfig the shared "api" segment and the "schoolIndex" module name, from which
 * requests are addressed.
 */
package com.pelnevel.android.lyyd.school;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;

/**
 * 校园概况接口地址：服务路径/api/schoolIndex/接口名
 */
public class IndexUrlBuilder extends BaseNetConfig {
    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return "schoolIndex";
    }
}
