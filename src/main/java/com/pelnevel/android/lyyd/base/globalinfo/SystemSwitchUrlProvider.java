/*
 * Supplies the base URL, the "api" path and the "systemSwitch" module name as BaseNetConfig
 * overrides, and adds a helper for school-server URLs.
 */
package com.pelnevel.android.lyyd.base.globalinfo;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class SystemSwitchUrlProvider extends BaseNetConfig {
    @Override
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    /**
     * Passes ServerType.SCHOOL to the inherited buildUrl; SystemSwitchRemote requests "getInfo"
     * through it.
     */
    public String getSchoolUrl(String subUrl) {
        return super.buildUrl(ServerType.SCHOOL, subUrl);
    }

    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return "systemSwitch";
    }
}
