/*
 * Overrides BaseNetConfig's base URL and api path with NetConstant.BASE_URL and "open", and
 * returns an empty string as its module name. getSchoolUrl delegates to the inherited buildUrl
 * with ServerType.SCHOOL and the given server string.
 */
package com.pelnevel.android.report.mobile_campus.module.main;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class OpenUrls extends BaseNetConfig {
    @Override
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    /**
     * Takes the server string unchanged as buildUrl's second argument.
     */
    public String getSchoolUrl(String server) {
        return super.buildUrl(ServerType.SCHOOL, server);
    }

    @Override
    public String getApiPath() {
        return "open";
    }

    @Override
    public String getModuleName() {
        return "";
    }
}
