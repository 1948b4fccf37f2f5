/*
 * Performs the sign-on call by handing the prepared form request and callback straight to the
 * shared BaseApi execute path; it adds no parameters of its own.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;

public class SsoLoginApi extends BaseApi implements ISsoLoginApi {

    @Override
    @SuppressWarnings("unchecked")
    public void login(FormRequest request, NetCallback callback) {
        execute(request, callback);
    }
}
