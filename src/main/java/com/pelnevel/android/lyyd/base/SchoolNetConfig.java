/*
 * Supplies the school server settings to the base network configuration: the base URL constant,
 * the API path segment "api" and the module name "staff".
 */
package com.pelnevel.android.lyyd.base;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class SchoolNetConfig extends BaseNetConfig {


    @Override
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    /**
     * Builds a full address for the school server by passing ServerType.SCHOOL and the relative
     * url to the inherited buildUrl.
     */
    public String getSchoolUrl(String url) {
        return super.buildUrl(ServerType.SCHOOL, url);
    }

    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return "staff";

    }
}
