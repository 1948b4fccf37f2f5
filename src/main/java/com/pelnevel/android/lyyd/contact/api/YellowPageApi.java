/*
 * Wraps two yellow-page endpoints, both addressed by name through AddressBookUrls.getSchoolUrl.
 * Departments are fetched with a callback passed per call. A department's phone list goes through
 * a callback stored by setYellowTypeCallback, which must be set before submit runs.
 */
package com.pelnevel.android.lyyd.contact.api;

import com.pelnevel.android.lyyd.contact.AddressBookUrls;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.contact.entity.YellowType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;

/**
 * 黄页：各部门，及一个部门的电话
 */
public class YellowPageApi extends BaseApi {
    /**
     * One URL builder shared by both requests; each endpoint is looked up by its name.
     */
    private final AddressBookUrls urls = new AddressBookUrls();
    /**
     * Read by submit; it stays null until setYellowTypeCallback is called.
     */
    private ObjectCallback<YellowType> yellowTypeCallback;

    /**
     * The result is a list of departments, each with a code (BMDM) and a name (BMMC).
     */
    public void loadDepartments(ListCallback<InitData.OrganizationBean> callback) {
        execute(NetRequest.create(urls.getSchoolUrl("yellowPage")), callback);
    }

    /**
     * Returns this so the callback can be set and submit called in one chained expression.
     */
    public YellowPageApi setYellowTypeCallback(ObjectCallback<YellowType> callback) {
        this.yellowTypeCallback = callback;
        return this;
    }

    /**
     * Sends the department code as "dm"; the reply is delivered as one YellowType to the stored
     * callback.
     */
    public void submit(String departmentCode) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("yellowType"));
        request.params.put("dm", departmentCode);
        execute(request, yellowTypeCallback);
    }
}
