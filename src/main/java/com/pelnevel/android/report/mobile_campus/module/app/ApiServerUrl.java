/*
 * Overrides the three BaseNetConfig hooks with the shared base URL constant, the "api" path and
 * the "app" module name, and adds buildSchoolUrl, which passes a relative path to the inherited
 * buildUrl with ServerType.SCHOOL so callers never choose a server type.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class ApiServerUrl extends BaseNetConfig {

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
        return "app";
    }

    /**
     * Only the path varies per call; the server type is fixed to SCHOOL and the other URL parts
     * come from the overrides in this class.
     */
    public String buildSchoolUrl(String path) {
        return super.buildUrl(ServerType.SCHOOL, path);
    }
}
