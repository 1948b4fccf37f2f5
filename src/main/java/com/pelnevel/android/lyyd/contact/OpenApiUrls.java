/*
 * URL settings for the address book's open endpoints: same base URL, server type and module name
 * as AddressBookUrls but with API path "open", and getOpenUrl builds a school-server URL from a
 * suffix.
 */
package com.pelnevel.android.lyyd.contact;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class OpenApiUrls extends BaseNetConfig {

    @Override
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    public String getOpenUrl(String suffix) {
        return super.buildUrl(ServerType.SCHOOL, suffix);
    }

    @Override
    public String getApiPath() {
        return "open";
    }

    @Override
    public String getModuleName() {
        return "addressbook";
    }
}
