/*
 * Fetches the logged-out home list from the getMainList endpoint of OpenHomepageUrls and passes
 * the MainList result to the callback from setCallback.
 */
package com.pelnevel.android.report.mobile_campus.module.main.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.commond.CampusNetCallback;
import com.pelnevel.android.report.mobile_campus.module.main.OpenHomepageUrls;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

/**
 * 未登录时的首页列表
 */
public class MainListRequest extends BaseApi {
    private final OpenHomepageUrls urls = new OpenHomepageUrls();
    private CampusNetCallback<MainList> callback;

    public MainListRequest setCallback(CampusNetCallback<MainList> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The callback must be set first; setCallback returns this, so both fit in one chained call.
     */
    public void getMainList() {
        execute(NetRequest.create(urls.getSchoolUrl("getMainList")), callback);
    }
}
