package com.pelnevel.android.report.mobile_campus.module.app;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Builds school server URLs under the "api" scope rather than "open", with module "app".
 */
public class ApiServerUrl extends BaseNetConfig {

    @Override
    public String getContextPath() {
        return NetConstant.CONTEXT_PATH;
    }

    @Override
    public String getScope() {
        return "api";
    }

    @Override
    public String getModule() {
        return "app";
    }

    public String buildSchoolUrl(String path) {
        return super.buildUrl(ServerType.SCHOOL, path);
    }
}
