/*
 * Builds form requests for two selector endpoints and hands each to the inherited execute together
 * with the caller's callback. Both URLs come from one StaffUrlProvider created per instance.
 * loadDepartments adds the context id parameter, while loadFastSelect sends no extra parameters.
 */
package com.pelnevel.android.lyyd.base.selector.api;

import com.pelnevel.android.lyyd.base.selector.StaffUrlProvider;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;

public class SelectorRequest extends BaseApi
{
    private StaffUrlProvider service;

    public SelectorRequest()
    {
        service = new StaffUrlProvider();
    }

    public <T> void loadDepartments(String contextYyid, NetCallback<T> callback)
    {
        FormRequest requestParams = NetRequest.create(service.getSchoolUrl("getAllDepartment"), (String) null);
        // The caller's id goes in under the key contextYYID, whose case differs from the argument
        // name; the literal here is the name actually sent.
        requestParams.params.put("contextYYID", contextYyid);
        execute(requestParams, callback);
    }

    public <T> void loadFastSelect(ListCallback<T> callback)
    {
        // Unlike loadDepartments this takes a ListCallback, whose onSuccess receives the items as
        // an ArrayList rather than a single object.
        FormRequest requestParams = NetRequest.create(service.getSchoolUrl("getFastSelect2"), (String) null);
        execute(requestParams, callback);
    }
}
