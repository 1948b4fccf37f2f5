/*
 * Sends the access IP request to WebUrls.jsDomainUrl through the shared BaseApi execute path, with
 * no extra parameters.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.WebUrls;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.entity.JsInterFaceAccessIPEntity;

public class AccessIpRequesterImpl extends BaseApi implements AccessIpRequester {

    @Override
    public void requestAccessIp(ListCallback<JsInterFaceAccessIPEntity> callback) {
        // The callback is passed straight through, so success and failure handling stay with the
        // caller.
        execute(NetRequest.create(WebUrls.jsDomainUrl), callback);
    }
}
