package com.pelnevel.android.lyyd.contact.presenter;

import com.pelnevel.android.lyyd.contact.AddressBookUrls;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;

/**
 * 通讯录首页数据、常用联系人移除与通话记录
 */
public class CallRecordStore extends BaseApi {
    private final AddressBookUrls urls = new AddressBookUrls();
    private ListCallback2<InitData> contactListCallback;
    private ObjectCallback<String> removeTopContactCallback;

    public CallRecordStore setContactListCallback(ListCallback2<InitData> callback) {
        this.contactListCallback = callback;
        return this;
    }

    public void fetch() {
        execute(NetRequest.create(urls.getSchoolUrl("initData")), contactListCallback);
    }

    public CallRecordStore setRemoveTopContactCallback(ObjectCallback<String> callback) {
        this.removeTopContactCallback = callback;
        return this;
    }

    public void submit(String contactId) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("removeTopContact"));
        request.params.put("scyhid", contactId);
        execute(request, removeTopContactCallback);
    }

    /**
     * 记录一次联系，被联系人会出现在常用联系人中
     */
    public void recordCall(String userId, String type) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("recordCall"));
        request.params.put("gh", userId);
        request.params.put("type", type);
        execute(request, null);
    }
}
