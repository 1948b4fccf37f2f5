/*
 * Contact search screen: the keyword typed in the toolbar search bar is stored in search history
 * and sent through CallRecordStore, and the returned groups fill an expandable list that can load
 * more pages by pulling up. Until a search runs, a second list shows saved history with a header
 * and a clear-all footer; tapping an entry searches for it again. Phone taps from the result
 * adapter either open a number-choice dialog or go straight to saving or calling, and each call is
 * recorded and marks this screen's result as RESULT_OK. The searchType intent extra decides which
 * store search method runs and whether tapping a group opens a department page.
 */
package com.pelnevel.android.lyyd.contact.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.contact.ResultListener;
import com.pelnevel.android.lyyd.contact.adapter.ContactSearchAdapter;
import com.pelnevel.android.lyyd.contact.adapter.ContactSearchCacheAdapter;
import com.pelnevel.android.lyyd.contact.cache.SearchHistoryStore;
import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;
import com.pelnevel.android.lyyd.contact.presenter.CallRecordStore;
import com.pelnevel.android.lyyd.contact.ContactResources.IdRes2;
import com.pelnevel.android.lyyd.contact.ContactResources.LayoutRes2;
import com.pelnevel.android.lyyd.contact.ContactResources.StringRes2;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PhoneUtil;
import com.pelnevel.android.report.mobile_campus.commond.widget.SearchFooter;
import com.pelnevel.android.report.mobile_campus.commond.widget.SearchHeader;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactSearchActivity extends BaseActivityEx{

    /**
     * Switches between the results, empty, generic error and network error states.
     */
    private MultiStateView stateView;
    private EditText searchEditText;

    private PullToRefreshLayout refreshLayout;

    /**
     * Search results grouped by department. It is shown by a successful load, while
     * resultListView, which holds history, is hidden when each load finishes.
     */
    private ExpandableListView groupListView;
    private ContactSearchAdapter groupAdapter;
    private ListView resultListView;

    private ContactListDialog contactListDialog;
    private ContactSearchCacheAdapter cacheAdapter;
    private SearchHistoryStore searchHistoryStore;

    private SearchHeader headerView;
    private SearchFooter footerView;

    /**
     * Next page to request: reset to 1 for every new keyword and advanced only by a non-empty
     * successful page. Example: page "1" returns groups, so it becomes 2 and a pull-up requests
     * "2"; an empty page leaves it at 2 and turns pull-up off.
     */
    private int pageIndex = 1;



    private CallRecordStore callRecordStore;
    /**
     * Taken from the "contactSearchType" extra; null or empty selects the untyped search API and
     * enables department navigation on group click.
     */
    private String searchType;

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.initSearchBar();
        // The search field sits in the toolbar, so it can only be looked up after initSearchBar
        // builds it; the keyboard opens right away for typing.
        searchEditText = (EditText) findView(IdRes2.navigation_bar_search_et_input_search_key);
        LoadingUtil.showSoftInput(context,searchEditText);

        View actionRightBtn = toolbarHolder.getNavigationBar()
                .findViewById(IdRes2.navigation_bar_search_tv_right_btn);

        // The bar's right-hand button leaves the screen without searching.
        actionRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /*
         * 初始化控件
         */
    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(IdRes2.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(IdRes2.common_refresh_layout);
        groupListView = (ExpandableListView) findView(IdRes2.exListView);
        resultListView = (ListView) findView(IdRes2.common_lv);
        contactListDialog = new ContactListDialog(context);

        callRecordStore = new CallRecordStore();
        searchHistoryStore = new SearchHistoryStore();
        cacheAdapter = new ContactSearchCacheAdapter();
        groupAdapter = new ContactSearchAdapter();
        headerView = new SearchHeader(context, groupListView);
        footerView = new SearchFooter(context, groupListView);
        refreshLayout.setPullUpToLoadEnable(true);
        refreshLayout.setEnabled(false);
        groupListView.setAdapter(groupAdapter);

        // Saved history decides the first view: the history list when it has entries, otherwise
        // the empty state.
        if (searchHistoryStore.getHistory() != null && !searchHistoryStore.getHistory().isEmpty()) {
            showCachedResults();
        } else {
            showEmptyView(stateView);
        }
    }

    private void showCachedResults() {
        // Removing first keeps the header and footer from being attached twice if this runs again.
        // They are added before setAdapter, and the false flag makes them unselectable, so item
        // clicks only reach real history rows.
        resultListView.removeHeaderView(headerView.getView());
        resultListView.removeFooterView(footerView.getView());
        resultListView.addHeaderView(headerView.getView(), null, false);
        resultListView.addFooterView(footerView.getView(), null, false);
        cacheAdapter.setDatas(searchHistoryStore.getHistory());
        resultListView.setAdapter(cacheAdapter);
        resultListView.setVisibility(View.VISIBLE);
        groupListView.setVisibility(View.GONE);
    }

    /*
         * 初始化监听事件
         */
    @Override
    public void initData() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the field's current text with the pageIndex already advanced by
                // the previous successful page.
                String keyWords = searchEditText.getText().toString().trim();
                loadContacts(String.valueOf(pageIndex), keyWords);
            }

            @Override
            public void onRefresh() {

            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's done and search actions are consumed (true); any other
                // action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputStr = searchEditText.getText().toString().trim();
                    // An empty or whitespace-only keyword only shows a toast; the keyboard is
                    // still hidden below.
                    if (TextUtils.isEmpty(inputStr)) {
                        BaseToastUtil.showMsg(context, getString(StringRes2.input_can_not_be_empty));
                    } else {
                        //搜索过的联系人缓存起来
                        SearchAddressBook.AddressBookListBean addressBookList = new SearchAddressBook.AddressBookListBean();
                        // The keyword is saved as a history entry whose XM holds the typed text,
                        // the same field a history tap later searches with.
                        addressBookList.XM = inputStr;
                        searchHistoryStore.addHistory(addressBookList);
                        pageIndex = 1;
                        loadContacts(String.valueOf(pageIndex), inputStr);
                    }
                    // Hiding the keyboard is wrapped so an exception there cannot break the editor
                    // action.
                    try {
                        LoadingUtil.hideSoftInput(context, searchEditText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });

        groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only untyped searches open the department page, passing the group's bmdm and
                // bmmc under request code 2333. Returning false keeps the default expand and
                // collapse behaviour.
                if (TextUtils.isEmpty(searchType)) {
                    SearchAddressBook group = groupAdapter.getGroupItem(groupPosition);
                    Bundle bundle = new Bundle();
                    bundle.putString("bmdm", group.bmdm);
                    bundle.putString("bmmc", group.bmmc);
                    navigateForResult((Activity) context, RouteKeys.contactDepartment, bundle, 2333);
                }
                return false;
            }
        });

        groupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                SearchAddressBook.AddressBookListBean information = groupAdapter.getChildItem(groupPosition, childPosition);
                SearchAddressBook addressBook= groupAdapter.getGroupItem(groupPosition);
                // Groups whose isYellowCard is "1" only show a toast; any other group opens the
                // person's detail page with XLH under "gh" and the current searchType.
                if (!"1".equals(addressBook.isYellowCard)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("gh", information.XLH);
                    bundle.putString("contactSearchType", searchType);
                    navigate(context, RouteKeys.contactPersonalDetail, bundle);
                }else{
                    BaseToastUtil.showMsg(context,"黄页暂无详情");
                }
                return false;
            }
        });

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() instanceof ContactSearchCacheAdapter) {
                    SearchAddressBook.AddressBookListBean information = ((ContactSearchCacheAdapter) parent.getAdapter()).getItem(position);
                    // 将搜索详情保存起来
                    searchHistoryStore.addHistory(information);
                    Bundle bundle = new Bundle();
                    bundle.putString("gh", information.XLH);
                    navigate(context, RouteKeys.contactPersonalDetail, bundle);
                }
            }
        });

        // infos may hold several numbers separated by "/" or ","; slashes become commas before
        // splitting. Example: "111/222" gives two values and opens the choice dialog, while "111"
        // gives one value and goes straight to onPhoneSelected with count 1.
        groupAdapter.setOnPhoneClickListener(new ResultListener() {
            @Override
            public void onResult(int type, String infos, String employeeId) {
                if (!TextUtils.isEmpty(infos)) {
                    infos = infos.replace("/", ",");
                    String[] values = infos.split(",");
                    if (values.length > 1) {
                        contactListDialog.setData(Arrays.asList(values), type,employeeId);
                        if (!contactListDialog.isShowing()) {
                            contactListDialog.show();
                        }
                    } else {
                        onPhoneSelected(values.length, type, infos,employeeId);
                    }
                } else {
                    BaseToastUtil.showMsg(context, "暂无该联系人电话号码");
                }
            }
        });


        contactListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count is the dialog list's size, so a pick from a list of several numbers
                // dials without a second confirmation. Type and employee id come from the dialog,
                // as stored by setData.
                onPhoneSelected(parent.getAdapter().getCount(), contactListDialog.getContactType(), (String) parent
                        .getAdapter().getItem(position),contactListDialog.getContactId());
            }
        });


        /**
         * 删除当前搜索信息
         */
        cacheAdapter.setOnClickRemoveListener(new ContactSearchCacheAdapter.OnRemoveListener() {
            @Override
            public void onRemove(SearchAddressBook.AddressBookListBean information) {
                // The adapter's remaining list is written back as the new history; when it
                // empties, the list is hidden and the empty state shown.
                cacheAdapter.remove(information);
                searchHistoryStore.saveHistory(cacheAdapter.getDatas());
                if (cacheAdapter.getCount() == 0) {
                    resultListView.setVisibility(View.GONE);
                    showEmptyView(stateView);
                }
            }
        });

        // The footer clears every history entry, persists the empty list and falls back to the
        // empty state.
        footerView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除所有搜索信息
                cacheAdapter.clear();
                searchHistoryStore.saveHistory(cacheAdapter.getDatas());
                resultListView.setVisibility(View.GONE);
                showEmptyView(stateView);
            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list itself is asked, not the adapter, because the header shifts positions
                // by one: position 1 is the first history entry.
                SearchAddressBook.AddressBookListBean addressBookListBean = (SearchAddressBook
                        .AddressBookListBean) resultListView.getItemAtPosition(position);
                // Writing the keyword into the field lets later load-more calls reuse it.
                searchEditText.setText(addressBookListBean.XM);
                pageIndex = 1;
                loadContacts(String.valueOf(pageIndex), addressBookListBean.XM);
                try {
                    LoadingUtil.hideSoftInput(context, searchEditText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 联系人电话为一个号码时, 显示拨打电话对话框
     */
    private TipDialog callDialog;

    /**
     * Builds a new confirmation dialog on each call, titled with the number. Confirming dials,
     * records the call for employeeId with "0", and sets RESULT_OK for the caller.
     */
    private void showDialDialog(final String phone,final String employeeId) {
        callDialog = new TipDialog(context, "", new DialogCallback() {

            @Override
            public void onSureClick() {
                IntentHelper.callPhone(context, phone);
                callRecordStore.recordCall(employeeId, "0");
                setResult(RESULT_OK);
            }

            @Override
            public void onCancelClick() {

            }
        });
        callDialog.setSureText("拨打电话");
        callDialog.setDialogTitle(phone);
        if (!callDialog.isShowing()) {
            callDialog.show();
        }
    }

    /**
     * Type 0 saves the number as a contact and type 1 calls it; other types are ignored. A call
     * chosen from a list of several numbers dials directly, while a single number asks for
     * confirmation first.
     */
    private void onPhoneSelected(int count, int type, String phone,String employeeId) {
        switch (type) {
            case 0:// 保存电话
                PhoneUtil.saveContact(context, phone);
                break;
            case 1:// 拨打电话
                if (count > 1) {
                    IntentHelper.callPhone(context, phone);
                    callRecordStore.recordCall(employeeId, "0");
                    setResult(RESULT_OK);
                } else {
                    showDialDialog(phone,employeeId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return null;
    }


    /**
     * 获取通讯录组织联系人信息
     */
    private void loadContacts(final String currentPage, String keyword) {
        // All four callbacks update this activity's views; onStart shows the loading indicator and
        // onFinish removes it.
        ListCallback<SearchAddressBook> callback = new ListCallback<SearchAddressBook>(SearchAddressBook.class) {
            @Override
            public void onSuccess(String result, String prot, String msg, ArrayList<SearchAddressBook> information, Object obj) {
                // A null or empty page turns pull-up off; a non-empty page advances pageIndex so
                // the next load-more asks for the following page.
                if (information == null || information.isEmpty()) {
                    refreshLayout.setPullUpToLoadEnable(false);
                } else {
                    pageIndex++;
                    refreshLayout.setPullUpToLoadEnable(true);
                }
                // Page "1" replaces the adapter data, even with a null or empty list, so an old
                // keyword's groups disappear. Later pages are appended only when they bring data.
                if (currentPage.equals("1")) {
                    //第一页直接替换数据
                    groupAdapter.setData(information);
                } else {
                    if (information != null && !information.isEmpty()) {
                        groupAdapter.addData(information);
                        refreshLayout.setPullUpToLoadEnable(true);
                    }
                }
                groupListView.setVisibility(View.VISIBLE);
                // The state depends on the total group count, not on this page, so an empty later
                // page keeps existing results visible.
                if (groupAdapter.getGroupCount() > 0) {
                    showContentView(stateView);
                } else {
                    showStateView(stateView, CampusPage.EMPTY_SEARCH);
                }
            }

            @Override
            public void onStart(Object obj) {
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFailure(String result, String prot, String msg, Object obj) {
                // prot is what the user sees as the failure message.
                showShortToast(prot);
                // Result code -3010 shows the network-error page and any other code the generic
                // error page, but either way existing results stay on screen when there are any.
                if (result.equals(String.valueOf(-3010))) {
                    if (groupAdapter.getGroupCount() > 0) {

                        showContentView(stateView);
                    } else {
                        showStateView(stateView, CampusPage.ERROR_NETWORK);
                    }
                } else {
                    if (groupAdapter.getGroupCount() > 0) {
                        showContentView(stateView);
                    } else {
                        showErrorView(stateView);
                    }
                }
            }

            @Override
            public void onFinish(Object obj) {
                // Closes the loading indicator, stops the pull-up spinner and hides the history
                // list.
                LoadingUtil.dismiss();
                refreshLayout.setLoading(false);
                resultListView.setVisibility(View.GONE);
            }
        };
        // The callback is set on the store first, then the typed or untyped search is started with
        // the page number as a string.
        if (!TextUtils.isEmpty(searchType)) {
            callRecordStore.setTypedSearchCallback(callback).searchContactsByType(searchType, currentPage, keyword);
        } else {
            callRecordStore.setSearchCallback(callback).searchContacts(currentPage, keyword);
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Always returns true, so a missing extra just leaves searchType null.
        searchType = intent.getStringExtra("contactSearchType");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.mobile_campus_contact_activity_search;
    }

    /**
     * 活动销毁时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the store's work when the screen is destroyed; the null check covers a store
        // that was never created.
        if (callRecordStore != null) {
            callRecordStore.cancel();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its request or result code, marks this screen RESULT_OK
        // for its own caller.
        setResult(RESULT_OK);
    }
}
