/*
 * Each request pairs a setter, which stores its callback in a field and returns this for chaining,
 * with a method that builds a NetRequest and hands it to the inherited execute together with that
 * field. A setter must therefore run before its request. Three methods hit the same "getSelector"
 * endpoint with different parameters and separate callbacks, so root, tag and path loads reach
 * different handlers.
 */
package com.pelnevel.android.lyyd.base.request;

import com.pelnevel.android.lyyd.base.bean.FastSelect;
import com.pelnevel.android.lyyd.base.bean.SearchAllUser;
import com.pelnevel.android.lyyd.base.bean.SelectorInfo;
import com.pelnevel.android.lyyd.base.selector.StaffUrlProvider;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;

/**
 * 发送范围（旧版选人）的请求：快捷标签、按部门路径的选择器、整个部门或当前路径的人员、搜索与按 id 加载已选人员
 */
public class SearchRequest extends BaseApi {
    /**
     * Every URL in this class comes from getSchoolUrl with a method name, so all requests go
     * through one provider.
     */
    private final StaffUrlProvider urls = new StaffUrlProvider();
    /**
     * Each request method passes the field's value at the moment of the call. A later setter call
     * changes the handler only for requests sent after it; an unset field is passed as null.
     */
    private ListCallback<FastSelect> quickTagCallback;
    private NetCallback<SelectorInfo> quickTagSelectorCallback;
    private NetCallback<SelectorInfo> defaultSelectorCallback;
    private NetCallback<SelectorInfo> selectorCallback;
    private NetCallback<SelectorInfo> selectAllCallback;
    private ListCallback<String> departmentUsersCallback;
    private NetCallback<SearchAllUser> queryCallback;
    private ListCallback<SearchAllUser.UserBean> idsCallback;
    private ListCallback<SearchAllUser.UserBean> keywordCallback;

    public SearchRequest setQuickTagCallback(ListCallback<FastSelect> callback) {
        quickTagCallback = callback;
        return this;
    }

    public void getQuickTags() {
        execute(NetRequest.create(urls.getSchoolUrl("getFastSelect")), quickTagCallback);
    }

    public SearchRequest setQuickTagSelectorCallback(NetCallback<SelectorInfo> callback) {
        quickTagSelectorCallback = callback;
        return this;
    }

    /**
     * 选择器根目录，并带回该标签的人员 id
     */
    public void getQuickTagSelector(String tagCode) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("getSelector"));
        // Sends only tag, unlike getSelector, which sends way and selected.
        request.params.put("tag", tagCode);
        execute(request, quickTagSelectorCallback);
    }

    public SearchRequest setDefaultSelectorCallback(NetCallback<SelectorInfo> callback) {
        defaultSelectorCallback = callback;
        return this;
    }

    public void getDefaultSelector() {
        // Same endpoint with no parameters; the reply goes to defaultSelectorCallback, not to the
        // path or tag handlers.
        execute(NetRequest.create(urls.getSchoolUrl("getSelector")), defaultSelectorCallback);
    }

    public SearchRequest setSelectorCallback(NetCallback<SelectorInfo> callback) {
        selectorCallback = callback;
        return this;
    }

    /**
     * way 为部门编码（"-1" 为根目录），selected 为已选人员 id（逗号分隔），用于标出勾选状态
     */
    public void getSelector(String way, String selected) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("getSelector"));
        request.params.put("way", way);
        // For example, way "-1" with selected "a,b" loads the root level with those two ids
        // marked.
        request.params.put("selected", selected);
        execute(request, selectorCallback);
    }

    public SearchRequest setSelectAllCallback(NetCallback<SelectorInfo> callback) {
        selectAllCallback = callback;
        return this;
    }

    /**
     * 当前路径下的全部人员 id
     */
    public void getAllSelected(String way) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("getAllSelected"));
        // Only the path is sent, so the reply covers that path regardless of what is already
        // selected.
        request.params.put("way", way);
        execute(request, selectAllCallback);
    }

    public SearchRequest setDepartmentUsersCallback(ListCallback<String> callback) {
        departmentUsersCallback = callback;
        return this;
    }

    public void getDepartmentUsers(String departmentCode) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("getDepartmentUsers"));
        // The department code goes out as "bmdm", and the reply arrives as a list of id strings.
        request.params.put("bmdm", departmentCode);
        execute(request, departmentUsersCallback);
    }

    public SearchRequest query(NetCallback<SearchAllUser> callback) {
        queryCallback = callback;
        return this;
    }

    public void send(String keyword) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("searchUser"));
        // Pairs with query: query stores the callback and send fires the search.
        request.params.put("keyword", keyword);
        execute(request, queryCallback);
    }

    public SearchRequest loadByIds(ListCallback<SearchAllUser.UserBean> callback) {
        idsCallback = callback;
        return this;
    }

    /**
     * 按 id（逗号分隔）加载人员
     */
    public void execute(String ids) {
        // Overloads the inherited execute(request, callback) by parameter list and pairs with
        // loadByIds.
        NetRequest request = NetRequest.create(urls.getSchoolUrl("getUsersByIds"));
        request.params.put("ids", ids);
        execute(request, idsCallback);
    }

    public SearchRequest searchByKeyword(ListCallback<SearchAllUser.UserBean> callback) {
        keywordCallback = callback;
        return this;
    }

    /**
     * 在给定 id（逗号分隔）的人员中按关键字搜索
     */
    public void execute(String ids, String keyword) {
        // Pairs with searchByKeyword. ids limits the search to those people, and both values are
        // sent together.
        NetRequest request = NetRequest.create(urls.getSchoolUrl("searchUsersByIds"));
        request.params.put("ids", ids);
        request.params.put("keyword", keyword);
        execute(request, keywordCallback);
    }
}
