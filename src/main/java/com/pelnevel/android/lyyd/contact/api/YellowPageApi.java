package com.pelnevel.android.lyyd.contact.api;

import com.pelnevel.android.lyyd.contact.AddressBookUrls;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;

/**
 * 黄页：各部门
 */
public class YellowPageApi extends BaseApi {
    private final AddressBookUrls urls = new AddressBookUrls();

    public void loadDepartments(ListCallback<InitData.OrganizationBean> callback) {
        execute(NetRequest.create(urls.getSchoolUrl("yellowPage")), callback);
    }
}
