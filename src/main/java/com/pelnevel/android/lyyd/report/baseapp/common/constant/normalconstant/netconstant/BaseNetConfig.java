/*
 * Builds request URLs: getUrl passes to buildUrl, which gathers the parts from the overridable
 * getters and hands them to buildFullUrl. Subclasses change a URL only by overriding those
 * getters.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

import android.text.TextUtils;

/**
 * 接口地址配置：服务器地址/服务路径/接口类型/模块名/接口名，空的部分跳过
 */
public abstract class BaseNetConfig {
    /**
     * 学校代码，非空时作为请求头 xxdm 发送
     */
    public static String schoolCode;

    /**
     * Returns the service path segment that follows the host; the host itself always comes from
     * NetHostConfig in buildFullUrl.
     */
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    public String getApiPath() {
        return null;
    }

    /**
     * 模块名，默认为书香校园的基础路径
     */
    public String getModuleName() {
        return getLibraryPath();
    }

    public String getLibraryPath() {
        return null;
    }

    public String getAppId() {
        return NetConstant.APP_ID;
    }

    /**
     * 接口所在的方法组，在模块名与接口名之间；为空时跳过
     */
    public String getMethodName() {
        return null;
    }

    /**
     * 学校服务器上的接口地址
     */
    public String getUrl(String path) {
        return buildUrl(ServerType.SCHOOL, path);
    }

    public String getUrl(ServerType serverType, String path) {
        return buildUrl(serverType, path);
    }

    public String buildUrl(ServerType serverType, String path) {
        String method = getMethodName();
        return buildFullUrl(serverType, getBaseUrl(), getApiPath(), getModuleName(), method == null ? path : method + "/" + path);
    }

    public String buildFullUrl(ServerType serverType, String baseUrl, String apiPath, String moduleName, String path) {
        // The baseUrl argument is appended after the host, and serverType does not change the
        // result. Example with host H and default getters: path login gives
        // H/mobileapi_ydxy/login; with method group user it gives H/mobileapi_ydxy/user/login.
        StringBuilder url = new StringBuilder(NetHostConfig.getBaseUrl());
        for (String part : new String[]{baseUrl, apiPath, moduleName, path}) {
            if (!TextUtils.isEmpty(part)) {
                url.append('/').append(part);
            }
        }
        return url.toString();
    }
}
