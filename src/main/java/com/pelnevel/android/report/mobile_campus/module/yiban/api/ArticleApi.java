/*
 * Sends the yiban module's network requests, each built on a school-server URL from a
 * YiBanServerConfig and passed with its callback to the inherited execute. Request bodies are JSON
 * objects of string parameters. loadAds and loadToutiao both go through loadDataByType, which
 * posts to showData and differs only in its yiban_data_type value.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.report.mobile_campus.module.yiban.YiBanServerConfig;

import java.util.HashMap;
import java.util.Map;

public class ArticleApi extends BaseApi {

    /**
     * One config per ApiInstance, shared by every request to build the URLs.
     */
    YiBanServerConfig config = new YiBanServerConfig();

    public <T> void loadApplications(ListCallback<T> callback) {
        // The only request sent with a null body instead of JSON parameters.
        execute(NetRequest.create(config.buildSchoolUrl("application"), (String) null), callback);
    }

    public <T> void loadAds(ListCallback<T> callback) {
        loadDataByType("Ad", callback);
    }

    /**
     * page and pageSize are passed as strings, and the size is sent under the key "pagesize".
     */
    public <T> void loadArticleList(String page, String pageSize, ListCallback<T> callback) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("page", page);
        parameterMap.put("pagesize", pageSize);
        execute(NetRequest.create(config.buildSchoolUrl("GetArticleList"), JsonUtil.toJson(parameterMap)), callback);
    }

    /**
     * The article id is sent under the key news_id, and the result goes to a single-item
     * NetCallback rather than a list callback.
     */
    public <T> void loadArticleDetail(String id, NetCallback<T> callback) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("news_id", id);
        execute(NetRequest.create(config.buildSchoolUrl("getDetailByArticleId"), JsonUtil.toJson(parameterMap)), callback);
    }

    public <T> void loadToutiao(ListCallback<T> callback) {
        loadDataByType("Toutiao", callback);
    }

    private <T> void loadDataByType(String type, ListCallback<T> callback) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("yiban_data_type", type);
        execute(NetRequest.create(config.buildSchoolUrl("showData"), JsonUtil.toJson(parameterMap)), callback);
    }

}
