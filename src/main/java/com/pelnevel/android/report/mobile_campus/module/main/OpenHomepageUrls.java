/*
 * Overrides BaseNetConfig's base URL, api path and module name with NetConstant.BASE_URL, "open"
 * and "homepageModule", differing from HomepageModuleUrls only in the api path. getSchoolUrl
 * delegates to the inherited buildUrl with ServerType.SCHOOL.
 */
package com.pelnevel.android.report.mobile_campus.module.main;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class OpenHomepageUrls extends BaseNetConfig {
    /**
     * Takes the server string unchanged as buildUrl's second argument.
     */
    public String getSchoolUrl(String server) {
        return super.buildUrl(ServerType.SCHOOL, server);
    }

    @Override
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    @Override
    public String getApiPath() {
        return "open";
    }

    @Override
    public String getModuleName() {
        return "homepageModule";
    }
}
