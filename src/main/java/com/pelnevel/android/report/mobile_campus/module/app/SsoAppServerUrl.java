/*
 * Gives the URL parts for the app SSO endpoints, namely the shared base URL, the "open" path and
 * the "appsso" module name, and builds school-server URLs from them through the inherited
 * buildUrl.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class SsoAppServerUrl extends BaseNetConfig {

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
        // This module name is the only part that differs from AppServerUrl.
        return "appsso";
    }

    public String buildSchoolUrl(String path) {
        return super.buildUrl(ServerType.SCHOOL, path);
    }
}
