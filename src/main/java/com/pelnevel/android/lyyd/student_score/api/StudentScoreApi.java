/*
 * Builds a form request to the studentScore endpoint named by method under the configured base
 * URL. It copies params in as alternating keys and values, then runs the request through
 * BaseApi.execute with the given callback.
 */
package com.pelnevel.android.lyyd.student_score.api;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;

/**
 * 学生成绩接口：参数为 键、值 成对给出
 */
public class StudentScoreApi extends BaseApi {

    public <T> void request(String method, NetCallback<T> callback, String... params) {
        FormRequest request = NetRequest.create(NetHostConfig.getBaseUrl() + "/" + NetConstant.BASE_URL + "/api/studentScore/" + method);
        // The loop stops once a key has no value: ("xn","a","xq") sends only xn=a, and the
        // trailing key is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.params.put(params[i], params[i + 1]);
        }
        execute(request, callback);
    }
}
