/*
 * Joins the current base host, NetConstant.BASE_URL and a page path with slashes. For example,
 * LIGHT_APP_URL gives ".../lightApp/index" under that prefix.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;

/**
 * 解析应用页面的地址
 */
public class AppUrlResolver {
    /**
     * 轻应用首页
     */
    public static final String LIGHT_APP_URL = "lightApp/index";

    public String getUrl(String page) {
        return NetHostConfig.getBaseUrl() + "/" + NetConstant.BASE_URL + "/" + page;
    }
}
