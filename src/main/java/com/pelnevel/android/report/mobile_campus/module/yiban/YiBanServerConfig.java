package com.pelnevel.android.report.mobile_campus.module.yiban;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Network settings for this module: the api prefix is "api", the module name is "yiban" and the
 * host comes from NetConstant.BASE_URL.
 */
public class YiBanServerConfig extends BaseNetConfig{

    @Override
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    /**
     * Builds every URL against the SCHOOL server type, so all ArticleApi calls go to the school
     * server.
     */
    public String buildSchoolUrl(String appendUrl) {
        return super.buildUrl(ServerType.SCHOOL, appendUrl);
    }

    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return "yiban";
    }

}
