package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

public class NetConstant {
    /**
     * 移动端接口服务的路径
     */
    public static final String BASE_URL = "mobileapi_ydxy";
    /**
     * 考勤模块
     */
    public static final String MODULE = "attendance";
}
