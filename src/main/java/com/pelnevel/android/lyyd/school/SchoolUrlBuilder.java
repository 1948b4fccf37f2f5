/*
 * Gives BaseNetConfig the "api" segment and takes the module name from getControllerPath, so a
 * subclass that overrides only the controller path changes the module name too.
 */
package com.pelnevel.android.lyyd.school;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;

/**
 * 校园风光接口地址：服务路径/api/scenery/接口名；公开的图片列表在 服务路径/open/scenery/ 下
 */
public class SchoolUrlBuilder extends BaseNetConfig {
    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return getControllerPath();
    }

    /**
     * Returns NetConstant.BASE_URL unchanged as the module path.
     */
    public String getModulePath() {
        return NetConstant.BASE_URL;
    }

    public String getControllerPath() {
        return "scenery";
    }
}
