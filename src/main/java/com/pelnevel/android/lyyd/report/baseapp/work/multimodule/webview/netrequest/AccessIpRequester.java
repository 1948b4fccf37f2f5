/*
 * Abstracts the access IP fetch behind an interface; results reach the caller only through the
 * supplied ListCallback.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.entity.JsInterFaceAccessIPEntity;

public interface AccessIpRequester {

    void requestAccessIp(ListCallback<JsInterFaceAccessIPEntity> callback);

}
