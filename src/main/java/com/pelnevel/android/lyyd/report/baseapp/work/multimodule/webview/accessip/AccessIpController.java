/*
 * Fetches the access IP list from the server and hands it to AccessIpSaver. Each controller builds
 * its own AccessIpRequesterImpl, so every loadAccessIps call issues a fresh request. Only a
 * successful, non-null list is passed on. Failure and finish are ignored, so AccessIpSaver is not
 * called in those cases.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.accessip;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.cache.AccessIpSaver;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.entity.JsInterFaceAccessIPEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest.AccessIpRequester;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest.AccessIpRequesterImpl;

import java.util.ArrayList;

public class AccessIpController {
    private AccessIpRequester requester;

    public AccessIpController() {
        requester = new AccessIpRequesterImpl();
    }

    public void loadAccessIps() {
        requester.requestAccessIp(new ListCallback<JsInterFaceAccessIPEntity>(JsInterFaceAccessIPEntity.class) {
            @Override
            public void onSuccess(String code, String message, String traceId, ArrayList<JsInterFaceAccessIPEntity> list, Object object) {
                // A null list is skipped, but an empty list is still passed to AccessIpSaver.
                if (list != null) {
                    AccessIpSaver.save(list);
                }
            }

            @Override
            public void onFinish(Object cacheKey) {

            }

            @Override
            public void onFailure(String code, String message, String traceId, Object cacheKey) {

            }

        });
    }
}
