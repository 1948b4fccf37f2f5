/*
 * Overrides BaseNetConfig's base URL, api path and module name with NetConstant.BASE_URL, "api"
 * and "homePage". getSchoolUrl delegates to the inherited buildUrl with ServerType.SCHOOL and the
 * given string.
 */
package com.pelnevel.android.report.mobile_campus.module.main;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class HomePageUrls extends BaseNetConfig {
    /**
     * Takes the given string unchanged as buildUrl's second argument.
     */
    public String getSchoolUrl(String url) {
        return super.buildUrl(ServerType.SCHOOL, url);
    }

    @Override
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return "homePage";
    }
}
