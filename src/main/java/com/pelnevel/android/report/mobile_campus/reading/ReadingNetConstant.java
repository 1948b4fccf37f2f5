/*
 * Network configuration for the reading module. It supplies fixed base path segments and the app
 * id to BaseNetConfig, and builds endpoint URLs with the inherited buildUrl; CollectApi obtains
 * every request URL through getUrl.
 */
package com.pelnevel.android.report.mobile_campus.reading;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class ReadingNetConstant extends BaseNetConfig {
    /**
     * 书香校园相关的基础路径
     */
    @Override
    public String getLibraryPath() {
        return "library";
    }

    /**
     * 智慧校园各个模块api接口的基础路径
     */
    @Override
    public String getApiPath() {
        return "api";
    }

    /**
     * 获取对应的接口
     *
     * @param serverType 当前接口所属类型
     * @param endUrl     当前接口对应的路径
     */
    @Override
    public String getUrl(ServerType serverType, String endUrl) {
        // Delegates entirely to the inherited builder, so the server type and end path are
        // combined exactly as BaseNetConfig does for other modules.
        return super.buildUrl(serverType, endUrl);
    }

    /**
     * 获取appid
     */
    @Override
    public String getAppId() {
        return NetConstant.APP_ID;
    }
}
