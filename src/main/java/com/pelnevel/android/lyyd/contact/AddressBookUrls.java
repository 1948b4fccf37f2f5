/*
 * URL settings for the address book module on the school server: base URL from NetConstant, API
 * path "api", module "addressbook". getSchoolUrl builds from a suffix alone, while getFullUrl
 * passes base URL, API path, prefix and suffix explicitly to buildFullUrl.
 */
package com.pelnevel.android.lyyd.contact;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class AddressBookUrls extends BaseNetConfig {

    @Override
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    public String getSchoolUrl(String suffix) {
        return super.buildUrl(ServerType.SCHOOL, suffix);
    }

    public String getFullUrl(String prefix, String suffix) {
        return super.buildFullUrl(ServerType.SCHOOL, getBaseUrl(), getApiPath(), prefix, suffix);
    }

    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return "addressbook";
    }
}
