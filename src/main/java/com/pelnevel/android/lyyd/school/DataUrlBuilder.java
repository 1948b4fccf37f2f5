/*
 * Supplies the two path parts BaseNetConfig asks for: the fixed "api" segment and the "data"
 * module name.
 */
package com.pelnevel.android.lyyd.school;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;

/**
 * 我的校园数据接口地址：服务路径/api/data/接口名
 */
public class DataUrlBuilder extends BaseNetConfig {
    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return "data";
    }
}
