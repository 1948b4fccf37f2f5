/*
 * Client for the reading module's home, return, collection and search endpoints. Each method
 * resolves its endpoint through ReadingNetConstant as a SCHOOL server URL, may serialise a string
 * map into a JSON body, and passes the request to the inherited execute with the caller's
 * callback. The list-returning methods take a ListCallback, and the rest take a NetCallback.
 */
package com.pelnevel.android.report.mobile_campus.reading.collection;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.report.mobile_campus.reading.ReadingNetConstant;

import java.util.HashMap;

public class CollectApi extends BaseApi {
    /**
     * One config per instance; only its getUrl is used here.
     */
    private ReadingNetConstant config = new ReadingNetConstant();

    /**
     * 主页
     */
    public <T> void getHomePageData(NetCallback<T> callback) {
        // No body is sent: the request carries only the resolved URL.
        NetRequest netRequest = NetRequest.create(config.getUrl(ServerType.SCHOOL, "getHomePageData"));
        execute(netRequest, callback);
    }

    /**
     * 返回书籍信息
     */
    public <T> void getReturnData(String pageno, String count, NetCallback<T> callback) {
        HashMap<String, String> params = new HashMap<>();
        // This endpoint pages with pageNum and pageSize, while searchMyCollect pages with
        // startIndex and pageSize, so callers must pass the matching kind of value.
        params.put("pageNum", pageno);
        params.put("pageSize", count);
        NetRequest netRequest = NetRequest.create(config.getUrl(ServerType.SCHOOL, "getReturnData"), JsonUtil.toJson(params));
        execute(netRequest, callback);
    }

    /**
     * 收藏
     */
    public <T> void collectBook(String title, String cover, String publish, String author, String location, String code, String date, String type, NetCallback<T> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The keys match the entity fields the adapters read (SJMC, TP, CBS, ZZ, GCD, SQH), plus
        // CBRQ and THM. They are filled in the parameter order title, cover, publish, author,
        // location, code, date, type.
        params.put("SJMC", title);
        params.put("TP", cover);
        params.put("CBS", publish);
        params.put("ZZ", author);
        params.put("GCD", location);
        params.put("SQH", code);
        params.put("CBRQ", date);
        params.put("THM", type);
        NetRequest netRequest = NetRequest.create(config.getUrl(ServerType.SCHOOL, "collectBook"), JsonUtil.toJson(params));
        execute(netRequest, callback);
    }

    /**
     * 我的收藏
     */
    public <T> void getMyCollect(ListCallback<T> callback) {
        // Sent without a body; results come back through the list callback.
        NetRequest netRequest = NetRequest.create(config.getUrl(ServerType.SCHOOL, "getMyCollect"));
        execute(netRequest, callback);
    }

    /**
     * 查找收藏
     */
    public <T> void searchMyCollect(String startIndex, String pageSize, String keyword, ListCallback<T> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The keyword is sent as given, with paging by start index rather than page number.
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        params.put("keyword", keyword);
        NetRequest netRequest = NetRequest.create(config.getUrl(ServerType.SCHOOL, "searchMyCollect"), JsonUtil.toJson(params));
        execute(netRequest, callback);
    }

    /**
     * 取消收藏
     */
    public <T> void cancelCollect(String xlh, NetCallback<T> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The xlh argument is sent as COLLECTXLH, the field whose non-empty value makes the search
        // and collecting adapters pick the filled heart.
        params.put("COLLECTXLH", xlh);
        NetRequest netRequest = NetRequest.create(config.getUrl(ServerType.SCHOOL, "cancelCollect"), JsonUtil.toJson(params));
        execute(netRequest, callback);
    }
}
