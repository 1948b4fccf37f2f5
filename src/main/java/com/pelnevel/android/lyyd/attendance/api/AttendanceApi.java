/*
 * Wraps four attendance endpoints. Each method looks up its URL by key from an AttendanceService,
 * turns its parameters into a JSON string with JsonUtil, and passes the request and the caller's
 * typed callback to the inherited execute.
 */
package com.pelnevel.android.lyyd.attendance.api;

import com.pelnevel.android.lyyd.attendance.AttendanceService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class AttendanceApi extends BaseApi{
    private AttendanceService service = new AttendanceService();

    public <T> void getIndex(String month,NetCallback<T> cb) {
        Map<String,Object> params = new HashMap<>();
        params.put("month",month);
        execute(NetRequest.create(service.getUrl("index"), JsonUtil.toJson(params)), cb);
    }

    public <T> void getBossIndex(String date,NetCallback<T> cb) {
        Map<String,Object> params = new HashMap<>();
        // The date argument is sent under the "month" key, the same key getIndex uses, so the
        // server receives the same field name for both endpoints.
        params.put("month",date);
        execute(NetRequest.create(service.getUrl("bossIndex"), JsonUtil.toJson(params)), cb);
    }

    public <T> void getDetail(String date,String id,NetCallback<T> cb) {
        Map<String,Object> params = new HashMap<>();
        params.put("month",date);
        params.put("id",id);
        // Both values travel in one JSON object, with the date under "month" and the person under
        // "id".
        execute(NetRequest.create(service.getUrl("detail"), JsonUtil.toJson(params)), cb);
    }

    public <T> void isBoss(NetCallback<T> cb) {
        // The request is built from the URL alone, so no JSON body is created for this call.
        execute(NetRequest.create(service.getUrl("isBoss")), cb);
    }
}
