/*
 * Supplies the URL parts for the app click-report endpoint and builds its address in two ways.
 * buildSchoolUrl defers to the inherited buildUrl, while buildApiUrl joins the pieces itself from
 * the school host, the base URL and the "api" path. In buildApiUrl the module name "app" is never
 * added, so its result can differ from what buildSchoolUrl gives for the same path.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Description:app点击接口地址
 */
public class AppClickUrl extends BaseNetConfig {

    /**
     * Public, static and not final, so any class can read it or replace its value at run time.
     */
    public static String clickInfoAction = "sendAppClickInfo";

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
        return "app";
    }

    public String buildSchoolUrl(String path) {
        return super.buildUrl(ServerType.SCHOOL, path);
    }

    /**
     * Joins the host, getBaseUrl(), getApiPath(), path and subPath with '/' and skips any part
     * that is empty or null. With the action name as path and an empty subPath the result is host
     * + "/" + BASE_URL + "/api/sendAppClickInfo", with no trailing slash.
     */
    public String buildApiUrl(String path, String subPath) {
        StringBuilder urlBuilder = new StringBuilder();
        ServerType serverType = ServerType.SCHOOL;
        switch (serverType) {
            case SCHOOL:
                // The host comes from NetHostConfig at call time, so a host change made there
                // shows up in the next URL built.
                urlBuilder.append(NetHostConfig.getSchoolHost());
                break;
            case LIANYI:
                urlBuilder.append(NetHostConfig.getLianyiHost());
                break;
            default:
                return "";
        }
        if (!TextUtils.isEmpty(getBaseUrl())) {
            urlBuilder.append('/').append(getBaseUrl());
        }
        if (!TextUtils.isEmpty(getApiPath())) {
            urlBuilder.append('/').append(getApiPath());
        }
        if (!TextUtils.isEmpty(path)) {
            urlBuilder.append('/').append(path);
        }
        if (!TextUtils.isEmpty(subPath)) {
            urlBuilder.append('/').append(subPath);
        }
        return urlBuilder.toString();
    }
}
