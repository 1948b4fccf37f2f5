/*
 * Each action is applicationId, a dot, then login or logout, built once when the class loads.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

/**
 * 登录、退出时发给桌面小部件的广播
 */
public class ActionConstants {
    public static final String loginAction = AppEnvironment.appNamePrefix + "login";
    public static final String logoutAction = AppEnvironment.appNamePrefix + "logout";
}
