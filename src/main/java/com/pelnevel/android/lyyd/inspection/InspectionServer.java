/*
 * Network config for the inspection module: supplies the base URL, API path and module name to
 * BaseNetConfig and builds school-server endpoint URLs from relative paths.
 */
package com.pelnevel.android.lyyd.inspection;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Network config for the inspection module. Relative paths resolve under service
 * NetConstant.BASE_URL, then "api", then "dormitoryCheck".
 */
public class InspectionServer extends BaseNetConfig {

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
        return "dormitoryCheck";
    }



    /**
     * Passes ServerType.SCHOOL to the inherited buildUrl; InspectionApi builds every endpoint URL
     * here except the one for uploadPhotos.
     */
    public String getSchoolUrl(String path) {
        return super.buildUrl(ServerType.SCHOOL, path);
    }

}
