/*
 * Lets one installed builder replace URL assembly for every subclass; without it the BaseNetConfig
 * rules apply.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * 可替换地址构建方式的接口地址配置；未设置构建器时按 BaseNetConfig 的规则拼接
 */
public abstract class ServerUrlConfig extends BaseNetConfig {
    /**
     * Static, so setting it affects all subclasses at once; setting null restores the default
     * assembly.
     */
    private static ServerUrlBuilder urlBuilder;

    public interface ServerUrlBuilder {
        String buildUrl(ServerType type, String methodName, String moduleName, String functionName, String version);
    }

    public static void setUrlBuilder(ServerUrlBuilder builder) {
        urlBuilder = builder;
    }

    @Override
    public String buildUrl(ServerType serverType, String path) {
        if (urlBuilder == null) {
            return super.buildUrl(serverType, path);
        }
        // Arguments go in this order: type, raw path, getBaseUrl(), getApiPath(), getModuleName();
        // getMethodName() is not prepended on this branch.
        return urlBuilder.buildUrl(serverType, path, getBaseUrl(), getApiPath(), getModuleName());
    }
}
