/*
 * Wraps the address book endpoints, each addressed by name through one shared AddressBookUrls.
 * Each query works in two steps: a setter stores a callback in its own field and returns this,
 * then a fetch or search method builds a NetRequest and passes it to BaseApi.execute with that
 * field. So the setter must run before its request, or the request gets a null callback.
 * recordCall alone passes no callback, so its reply is not reported to the caller.
 */
package com.pelnevel.android.lyyd.contact.presenter;

import com.pelnevel.android.lyyd.contact.AddressBookUrls;
import com.pelnevel.android.lyyd.contact.entity.AddressBook;
import com.pelnevel.android.lyyd.contact.entity.AddressBookUserInfo;
import com.pelnevel.android.lyyd.contact.entity.ClassAddressBook;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;

/**
 * 通讯录首页数据、部门、班级、搜索、常用联系人移除与通话记录
 */
public class CallRecordStore extends BaseApi {
    private final AddressBookUrls urls = new AddressBookUrls();
    /**
     * The callback for fetch (the home data). Like the other callback fields it is null until its
     * setter runs.
     */
    private ListCallback2<InitData> contactListCallback;
    private ObjectCallback<String> removeTopContactCallback;
    private ListCallback2<ClassAddressBook> classListCallback;
    private ObjectCallback<AddressBook> departmentCallback;
    private ObjectCallback<AddressBookUserInfo> userInfoCallback;
    private ListCallback<SearchAddressBook> searchCallback;
    private ListCallback<SearchAddressBook> typedSearchCallback;

    /**
     * The setters return this so that, for example, requestUserInfo(cb).fetchUserInfo(id, type)
     * works as one chained expression.
     */
    public CallRecordStore setContactListCallback(ListCallback2<InitData> callback) {
        this.contactListCallback = callback;
        return this;
    }

    /**
     * Loads the home sections (InitData) from the "initData" endpoint.
     */
    public void fetch() {
        execute(NetRequest.create(urls.getSchoolUrl("initData")), contactListCallback);
    }

    public CallRecordStore setRemoveTopContactCallback(ObjectCallback<String> callback) {
        this.removeTopContactCallback = callback;
        return this;
    }

    /**
     * Sends the contact's id as "scyhid", the field TopContactListBean carries as SCYHID.
     */
    public void submit(String contactId) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("removeTopContact"));
        request.params.put("scyhid", contactId);
        execute(request, removeTopContactCallback);
    }

    /**
     * 记录一次联系，被联系人会出现在常用联系人中
     */
    public void recordCall(String userId, String type) {
        // The user is sent as "gh" and the kind of contact as "type";
        // ContactPersonalDetailActivity passes "0" after a call.
        NetRequest request = NetRequest.create(urls.getSchoolUrl("recordCall"));
        request.params.put("gh", userId);
        request.params.put("type", type);
        // No callback is given, so success or failure is not reported to the caller.
        execute(request, null);
    }

    public CallRecordStore requestClassList(ListCallback2<ClassAddressBook> callback) {
        this.classListCallback = callback;
        return this;
    }

    /**
     * Sends the class as "bjid"; the reply is a list of ClassAddressBook students.
     */
    public void fetchClassList(String classId) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("classList"));
        request.params.put("bjid", classId);
        execute(request, classListCallback);
    }

    public CallRecordStore requestDepartment(ObjectCallback<AddressBook> callback) {
        this.departmentCallback = callback;
        return this;
    }

    /**
     * Sends the department code as "bmdm" and delivers one AddressBook object.
     */
    public void fetchDepartment(String departmentCode) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("department"));
        request.params.put("bmdm", departmentCode);
        execute(request, departmentCallback);
    }

    public CallRecordStore setSearchCallback(ListCallback<SearchAddressBook> callback) {
        this.searchCallback = callback;
        return this;
    }

    /**
     * The page is passed as a string, exactly as the server expects it; searchContactsByType sends
     * the same pair plus "type".
     */
    public void searchContacts(String page, String keyword) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("search"));
        request.params.put("page", page);
        request.params.put("keyword", keyword);
        execute(request, searchCallback);
    }

    public CallRecordStore setTypedSearchCallback(ListCallback<SearchAddressBook> callback) {
        this.typedSearchCallback = callback;
        return this;
    }

    public void searchContactsByType(String type, String page, String keyword) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("searchByType"));
        request.params.put("type", type);
        request.params.put("page", page);
        request.params.put("keyword", keyword);
        execute(request, typedSearchCallback);
    }

    public CallRecordStore requestUserInfo(ObjectCallback<AddressBookUserInfo> callback) {
        this.userInfoCallback = callback;
        return this;
    }

    /**
     * 联系人详情；type 为打开详情的搜索类型，可为空
     */
    public void fetchUserInfo(String userId, String type) {
        // The type is put into the params even when it is null, which happens when the detail page
        // was not opened from a search.
        NetRequest request = NetRequest.create(urls.getSchoolUrl("userInfo"));
        request.params.put("gh", userId);
        request.params.put("type", type);
        execute(request, userInfoCallback);
    }
}
