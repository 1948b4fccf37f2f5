/*
 * Sends the holiday check-in requests from PunchCardUrlBuilder: the feature's open permission, the
 * current user's punch records, and a new record made from the device time and a place. Each call
 * builds a FormRequest, with a JSON body when it has parameters, and passes the result to the
 * caller's callback.
 */
package com.pelnevel.android.lyyd.school.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.school.PunchCardUrlBuilder;

import java.util.HashMap;

/**
 * 功能：假日通相关接口
 */
public class PunchCardApi extends BaseApi {

    // 端点管理类
    PunchCardUrlBuilder endpoints = new PunchCardUrlBuilder();

    /**
     * 加载功能开放权限信息
     */
    public <T> void loadOpenPermission(NetCallback<T> callback) {
        // Sends a null body because the permission lookup takes no parameters.
        FormRequest request = NetRequest.create(endpoints.getUrl("findOpenPermission"), null);
        execute(request, callback);
    }

    /**
     * 加载打卡记录
     */
    public <T> void loadPunchCardRecords(ListCallback<T> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Records are requested for the current user's id, which is sent under the key customerId.
        params.put("customerId", UserManager.getUser().getUserId());
        FormRequest request = NetRequest.create(endpoints.getUrl("findPunchCardRecord"), JsonUtil.toJson(params));
        execute(request, callback);
    }

    /**
     * 添加打卡记录
     */
    public <T> void addPunchCardRecord(String address, NetCallback<T> callback) {
        // The punch time is the device's current time in DATE_TIME_PATTERN, not a server time.
        String time = DateUtil.formatNow(DateUtil.DATE_TIME_PATTERN);
        
        HashMap<String, String> params = new HashMap<>();
        // The address goes in unchanged as "place", beside the formatted "card_time".
        params.put("card_time", time);
        params.put("place", address);
        FormRequest request = NetRequest.create(endpoints.getUrl("addPunchCardRecord"), JsonUtil.toJson(params));
        execute(request, callback);
    }

}
