/*
 * Sends one statistics event: countEvent puts source, yyid and actions into a map, serializes it
 * with JsonUtil, and passes the request and the caller's callback to the inherited execute.
 */
package com.pelnevel.android.lyyd.base.analytics.statistics.api;

import com.pelnevel.android.lyyd.base.analytics.statistics.StatisticsUrlProvider;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class StatisticsCountUploader extends BaseApi {
  StatisticsUrlProvider urls = new StatisticsUrlProvider();

  public <T> void countEvent(String source, String yyid, String actions, NetCallback<T> callback) {
    //发送统计事件
    Map<String, Object> map = new HashMap<>();
    map.put("source", source);
    map.put("yyid", yyid);
    map.put("actions", actions);
    // The URL comes from StatisticsUrlProvider's school URL with the "count" sub-path and is
    // rebuilt on every call.
    String url = urls.getSchoolUrl("count");
    execute(NetRequest.create(url,
        JsonUtil.toJson(map)), callback);
  }
}
