/*
 * Holds fixed path segments and ids; APP_ID repeats AppConfig.applicationId as its own literal, so
 * changing one leaves the other as it was.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

public class NetConstant {
    /**
     * 移动端接口服务的路径
     */
    public static final String BASE_URL = "mobileapi_ydxy";
    /**
     * H5 页面所用接口服务的路径
     */
    public static final String H5_ROOT_PATH = "mobileapi_h5";
    /**
     * 考勤模块
     */
    public static final String MODULE = "attendance";
    /**
     * 应用标识
     */
    public static final String APP_ID = "com.pelnevel.android.report.mobile_campus";
}
