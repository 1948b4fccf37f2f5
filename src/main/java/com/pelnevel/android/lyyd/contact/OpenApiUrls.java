package com.pelnevel.android.lyyd.contact;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class OpenApiUrls extends BaseNetConfig {

    @Override
    public String getServer() {
        return NetConstant.DEFAULT_SERVER;
    }

    public String getOpenUrl(String suffix) {
        return super.buildUrl(ServerType.SCHOOL, suffix);
    }

    @Override
    public String getApiType() {
        // Same module and server as AddressBookUrls; only the api type "open" differs.
        return "open";
    }

    @Override
    public String getModule() {
        return "addressbook";
    }
}
