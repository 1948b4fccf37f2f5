/*
 * Sends the two scan requests, both to SCHOOL-server URLs built by one shared ScanConfig, and
 * hands each result to the caller's NetCallback through BaseApi.execute.
 */
package com.pelnevel.android.report.mobile_campus.module.launch;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.ScanBpm;

import java.util.HashMap;

public class ScanRequestManager extends BaseApi {

    private ScanConfig scanConfig = new ScanConfig();

    public void requestIndex(String callback, NetCallback<String> netCallback) {
        // The index request carries the callback string as the form parameter named url.
        FormRequest request = NetRequest.create(scanConfig.schoolUrl("index"));
        request.params.put("url", callback);
        execute(request, netCallback);
    }

    public void requestBpm(String bpmUrl, NetCallback<ScanBpm> netCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bpmUrl", bpmUrl);
        // The bpm request instead sends a single-entry JSON object holding bpmUrl, passed as the
        // second argument to NetRequest.create, and its callback is typed to receive a ScanBpm.
        execute(NetRequest.create(scanConfig.schoolUrl("bpm"), JsonUtil.toJson(params)), netCallback);
    }
}
