/*
 * Fills in the BaseNetConfig hooks for one request. It also adds getUrl, which asks the base class
 * to build a SCHOOL-server URL for a given school place; buildUrl decides how the parts are
 * joined.
 */
package com.pelnevel.android.lyyd.attendance;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Endpoint settings for monthly attendance: the module comes from NetConstant, the path is "api"
 * and the method is "attendanceByMonth".
 */
public class AttendanceService extends BaseNetConfig {

    @Override
    public String getModuleName() {
        // Reads the shared module constant, so this endpoint follows any change to
        // NetConstant.MODULE.
        return NetConstant.MODULE;
    }

    // 学校后台
    public String getUrl(String schoolPlace) {
        // Delegates to the base config with the SCHOOL server type.
        return super.buildUrl(ServerType.SCHOOL, schoolPlace);
    }

    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getMethodName() {
        return "attendanceByMonth";
    }

}
