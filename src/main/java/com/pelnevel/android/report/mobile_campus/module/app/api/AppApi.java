/*
 * Wraps two school-server requests for apps: one fetches the apps grouped by category, and the
 * other toggles one app in or out of my apps. Each request reads its own callback field, and the
 * overloaded setCallback picks that field by the callback's type. Set the matching callback before
 * calling the request, since the request reads the field at the moment it runs.
 */
package com.pelnevel.android.report.mobile_campus.module.app.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.commond.CampusNetCallback;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.ApiServerUrl;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/**
 * 应用相关的请求：按分类的应用列表，把应用加入或移出“我的应用”
 */
public class AppApi extends BaseApi {
    private final ApiServerUrl urls = new ApiServerUrl();
    private CampusNetCallback<YDAPPInfo> listCallback;
    private ResponseCallback<YDAPPInfo> updateCallback;

    /**
     * Java picks the overload by argument type: this one feeds getAppList and the next one feeds
     * updateApp. Both return this, so a request can be chained right after.
     */
    public AppApi setCallback(CampusNetCallback<YDAPPInfo> callback) {
        this.listCallback = callback;
        return this;
    }

    public AppApi setCallback(ResponseCallback<YDAPPInfo> callback) {
        this.updateCallback = callback;
        return this;
    }

    /**
     * 应用分类列表；type 为 "1" 时（应用设置）分类中不再列出已在“我的应用”中的应用
     *
     * @param refresh 为 true 时不用服务器缓存
     */
    public void getAppList(String type, boolean refresh) {
        NetRequest request = NetRequest.create(urls.buildSchoolUrl("getAppList"));
        request.params.put("type", type);
        // Sent as the text "true" or "false".
        request.params.put("refresh", String.valueOf(refresh));
        execute(request, listCallback);
    }

    /**
     * 把应用加入“我的应用”，已在其中时移出；返回应用现在所在的分组
     */
    public void updateApp(String yyid, String type) {
        // The server reply arrives through updateCallback, typed as YDAPPInfo.
        NetRequest request = NetRequest.create(urls.buildSchoolUrl("updateApp"));
        request.params.put("yyid", yyid);
        request.params.put("type", type);
        execute(request, updateCallback);
    }
}
