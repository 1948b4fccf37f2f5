/*
 * Every host getter returns the same server_host string resource, so all server types resolve to
 * one host.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * 服务器地址，全部取自字符串资源 server_host
 */
public class NetHostConfig {

    public static String getBaseUrl() {
        // Read through the application object on every call, so it can only be used once
        // BaselibarayApplication.getApplication() returns a context.
        return BaselibarayApplication.getApplication().getString(R.string.server_host);
    }

    public static String getDebugHost() {
        return getBaseUrl();
    }

    public static String getReleaseHost() {
        return getBaseUrl();
    }

    public static String getSchoolHost() {
        return getBaseUrl();
    }

    public static String getLianyiHost() {
        return getBaseUrl();
    }

    public static String getUserServiceHost() {
        return getBaseUrl();
    }
}
