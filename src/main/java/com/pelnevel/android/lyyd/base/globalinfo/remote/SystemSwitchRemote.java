/*
 * Requests the system switch configuration: builds a NetRequest from the school "getInfo" URL
 * alone and runs it through the inherited execute with the caller's callback.
 */
package com.pelnevel.android.lyyd.base.globalinfo.remote;

import com.pelnevel.android.lyyd.base.globalinfo.SystemSwitchUrlProvider;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;

/**
 * 系统开关配置
 */
public class SystemSwitchRemote extends BaseApi {

    /**
     * Per-instance URL provider for the "systemSwitch" module.
     */
    private SystemSwitchUrlProvider urls = new SystemSwitchUrlProvider();

    public <T> void fetchSystemSwitch(NetCallback<T> callback) {
        execute(NetRequest.create(urls.getSchoolUrl("getInfo")),
            callback);
    }
}
