/*
 * Holds fixed build settings as compile-time constants. applicationId also forms the prefix of
 * in-app actions through AppEnvironment.appNamePrefix, and the tab indexes and the start-page tag
 * are strings, not ints.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.appconfig;

/**
 * 应用的打包配置
 */
public class AppConfig {
    public static final String applicationId = "com.pelnevel.android.report.mobile_campus";
    /**
     * 统计服务的 AppKey，为空时不上报
     */
    public static final String umengAppKey = "";
    /**
     * 未登录时启动页之后进入的页面："1" 为登录页，其他为首页
     */
    public static final String unLoginFirstActivityTag = "1";
    /**
     * 登录后、未登录时首页默认显示的 tab
     */
    public static final String loginMainTabIndex = "0";
    public static final String unLoginMainTabIndex = "1";
    public static final boolean hideMarket = false;
    public static final boolean scheduleDateClickable = true;
}
