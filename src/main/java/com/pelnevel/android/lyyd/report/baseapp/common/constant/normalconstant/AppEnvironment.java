/*
 * Holds process-wide settings: appNamePrefix is fixed, while the directory and URL fields stay
 * null until ConstantsInitializer.init assigns them at start-up.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.appconfig.AppConfig;

public class AppEnvironment {
    /**
     * Not final, so it can be switched at runtime.
     */
    public static boolean debugMode = false;
    /**
     * 应用内 Intent action 的前缀
     */
    public static final String appNamePrefix = AppConfig.applicationId + ".";
    /**
     * 下载文件的保存目录，由 ConstantsInitializer 设置
     */
    public static String downloadDir;
    /**
     * H5 页面与静态资源的地址（启动时由 ConstantsInitializer 设为服务器地址）
     */
    public static String H5_BASE_URL;
    /**
     * Assigned the same server host as H5_BASE_URL.
     */
    public static String RESOURCE_BASE_URL;
    /**
     * 待办附件的缓存目录，由 ConstantsInitializer 设置
     */
    public static String todoCacheDir;
    /**
     * 会议附件的缓存目录，由 ConstantsInitializer 设置
     */
    public static String meetingCacheDir;
}
