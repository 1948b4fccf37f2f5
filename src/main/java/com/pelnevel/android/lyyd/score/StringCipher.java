/*
 * Supplies the values a BaseNetConfig subclass overrides: the base URL from NetConstant, the api
 * path and the fixed module name. buildSchoolUrl hands a request path to the inherited buildUrl
 * together with ServerType.SCHOOL.
 */
package com.pelnevel.android.lyyd.score;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * 成绩模块的接口地址配置
 */

public class StringCipher extends BaseNetConfig {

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
        return "avgCheck";
    }

    public String buildSchoolUrl(String requestUrl) {
        return super.buildUrl(ServerType.SCHOOL, requestUrl);
    }
}
