/*
 * Supplies the URL parts for the market module: the shared NetConstant base URL, the "api" path
 * and the "market" module name. Its buildUrl always passes ServerType.LIANYI to the base class's
 * builder.
 */
package com.pelnevel.android.lyyd.social.market;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrlConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class MarketUrlConfig extends BaseUrlConfig {
    public String buildUrl(String subUrl) {
        return super.buildUrl(ServerType.LIANYI, subUrl);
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
        return "market";
    }
}
