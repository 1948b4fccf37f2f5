/*
 * Browses the department tree one level at a time. Each level is fetched by department code, shown
 * in an indexable list of sub-departments and contacts, and appended as an AddressBook to a
 * horizontal breadcrumb held by NavigationAdapter. The breadcrumb starts with a locally built root
 * entry. Because each fetched entry keeps its own dataList, going back re-renders a cached level
 * instead of requesting it again. Calls placed here are recorded through CallRecordStore and set
 * RESULT_OK.
 */
package com.pelnevel.android.lyyd.contact.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.adapter.DepartmentAdapter;
import com.pelnevel.android.lyyd.contact.adapter.NavigationAdapter;
import com.pelnevel.android.lyyd.contact.entity.AddressBook;
import com.pelnevel.android.lyyd.contact.presenter.CallRecordStore;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

public class ContactDepartmentActivity extends BaseActivityEx {

    private MultiStateView stateView;
    private IndexableLayout indexableLayout;
    private CallRecordStore presenter;
    private DepartmentAdapter adapter;
    private ContactListDialog contactListDialog;
    private TipDialog callDialog;

    private RecyclerView navigationView;
    private NavigationAdapter navigationAdapter;
    private TextView titleView;

    /**
     * Last requested level, kept so showNetworkError can retry it.
     */
    private String departmentName, departmentCode;


    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_activity_department;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the toolbar's back arrow through onBackPressed, so it climbs one breadcrumb level
        // just like the back key.
        initNavigationBack();
    }

    @Override
    public void initViews() {
        indexableLayout = (IndexableLayout) findView(R.id.indexableLayout);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        presenter = new CallRecordStore();

        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setCompareMode(0);
        adapter = new DepartmentAdapter();
        indexableLayout.setAdapter(adapter);
        contactListDialog = new ContactListDialog(context);

        navigationView = (RecyclerView) findViewById(R.id.rv_navigation);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        navigationView.setLayoutManager(layoutManager);
        navigationAdapter = new NavigationAdapter(context, navigationView);

        // Root crumb: it carries only bmmc, with no title or dataList, so selecting it closes the
        // page in backToLevel rather than re-rendering it.
        AddressBook navigation = new AddressBook();
        navigation.bmmc = "通讯录";
        navigationAdapter.addItem(navigation);
        navigationView.setAdapter(navigationAdapter);

        // The first level comes from the "bmdm" and "bmmc" extras rather than parseIntent. With no
        // bmdm, loadDepartment returns and nothing is requested.
        String bmdm = getIntent().getStringExtra("bmdm");
        String bmmc = getIntent().getStringExtra("bmmc");

        loadDepartment(bmmc, bmdm);
    }

    /**
     * Requests one level by code and, on success, pushes it onto the breadcrumb, so each
     * drill-down adds a crumb. An empty code is ignored before the fields change, so a retry still
     * targets the last valid level.
     */
    private void loadDepartment(final String name, String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        departmentName = name;
        this.departmentCode = code;

        presenter.requestDepartment(new ObjectCallback<AddressBook>(AddressBook.class) {
            @Override
            public void onSuccess(String code, String s, String s1, AddressBook addressBook, Object o) {
                // titleView is set in initToolbar, which must have run before a response arrives.
                // bmmc is then replaced with the name the caller passed, so the crumb shows the
                // clicked department's name.
                titleView.setText(addressBook.title);
                addressBook.bmmc = name;
                navigationAdapter.addItem(addressBook);

                showDepartments(addressBook.dataList);

                // A null dataList is handled in showDepartments and treated as empty here.
                if (addressBook.dataList == null || addressBook.dataList.size() == 0) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onStart(Object o) {
                showLoadingView(stateView);
            }

            @Override
            public void onFailure(String code, String s, String s1, Object o) {
                // departmentName and departmentCode already hold the failed level here, so a later
                // retry asks for it again.
                showShortToast(s);
                showErrorView(stateView);
            }

        }).fetchDepartment(code);
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        loadDepartment(departmentName, departmentCode);
    }

    /**
     * Confirming both dials the number and records the call for id with recordCall(id, "0"), then
     * sets RESULT_OK.
     */
    private void showCallDialog(final String phone, final String id) {
        callDialog = new TipDialog(context, "", new DialogCallback() {
            @Override
            public void onSureClick() {
                //记录最近联系人
                IntentHelper.callPhone(context, phone);
                presenter.recordCall(id, "0");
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

    @Override
    public void initData() {

        adapter.setOnContactClickListener(new DepartmentAdapter.OnContactClickListener() {
            @Override
            public void onDepartmentClick(AddressBook.DataListBean.DepartmentListBean department) {
                // Drills down: the department's BMMC becomes the crumb label and its BMDM the code
                // fetched.
                loadDepartment(department.BMMC, department.BMDM);
            }

            @Override
            public void onContactClick(AddressBook.DataListBean.AddressBookListBean addressBook) {
                // 跳转到联系人信息详情
                Bundle bundle = new Bundle();
                // The detail page is keyed by GH under "gh". Whatever it returns reaches
                // onActivityResult and marks this page's result OK.
                bundle.putString("gh", addressBook.GH);
                navigateForResult((Activity) context, RouteKeys.contactPersonalDetail, bundle, 2333);
            }

            @Override
            public void onPhoneClick(int type, String phone, String personId) {
                if (!TextUtils.isEmpty(phone)) {
                    // For example, "111/222" splits into two numbers and opens the picker with the
                    // row's type and personId. "111" alone reaches handleContactAction with count
                    // 1 and asks for confirmation.
                    phone = phone.replace("/", ","); //电话分隔符
                    String phones[] = phone.split(",");
                    if (phones.length > 1) {
                        // 有多个电话号码
                        contactListDialog.setData(Arrays.asList(phones), type, personId);
                        if (!contactListDialog.isShowing()) {
                            contactListDialog.show();
                        }
                    } else {
                        handleContactAction(phones.length, type, phone, personId);
                    }
                } else {
                    BaseToastUtil.showMsg(context, "暂无该联系人电话号码");
                }
            }
        });

        contactListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker only holds multiple numbers, so count is above 1 and a chosen number
                // is dialed and recorded without confirmation. Type and id come back from what
                // setData stored.
                handleContactAction(parent.getAdapter().getCount(), contactListDialog.getContactType(),
                        (String) parent.getAdapter().getItem(position), contactListDialog.getContactId());
            }

        });

        navigationAdapter.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AddressBook addressBook, int position) {
                // Tapping a crumb jumps straight to that level.
                backToLevel(addressBook, position);
            }
        });
    }

    /**
     * Type 0 sends an SMS and records nothing. Type 1 with count > 1 dials and records at once;
     * otherwise showCallDialog confirms first. Other types are ignored.
     */
    private void handleContactAction(int count, int type, String inputPhone, String id) {
        switch (type) {
            case 0: // 短信
                IntentHelper.sendSms(context, inputPhone);
                break;
            case 1: // 电话号码
                if (count > 1) {
                    IntentHelper.callPhone(context, inputPhone);
                    //记录最近联系人
                    presenter.recordCall(id, "0");
                    setResult(RESULT_OK);
                } else {
                    showCallDialog(inputPhone, id);
                }
                break;
        }
    }

    @Override
    public void initToolbar(ToolbarHolder toolbar) {
        super.initToolbar(toolbar);
        titleView = (TextView) toolbar.getToolbar().findViewById(R.id.toolBar_title);
        Typeface typeface = titleView.getTypeface();
        titleView.setTypeface(typeface, Typeface.BOLD);
        // "退出" closes the whole page in one step, skipping the level-by-level back handling.
        View rightView = toolbar.setRightText("退出");
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
    }

    private void initNavigationBack() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Index of the crumb before the current one. For example, with crumbs [root, A, B] the
        // count is 3, parentIndex is 1 and the page returns to A. With [root, A], parentIndex is 0
        // and the page closes, because the root crumb has no data to show.
        int parentIndex = navigationAdapter.getItemCount() - 2;
        if (parentIndex > 0) {
            AddressBook parent = navigationAdapter.getItem(parentIndex);
            backToLevel(parent, navigationAdapter.getItemCount() - 2);
        } else {
            exitActivity();
        }
    }

    /**
     * 直接关闭页面，不再逐层返回
     */
    private void exitActivity() {
        // Calls the base onBackPressed, because this class's own override would walk the
        // breadcrumb instead.
        super.onBackPressed();
    }

    /**
     * A null or empty list shows the empty view and leaves the adapter's previous rows in place;
     * otherwise the adapter receives the list together with indexableLayout.
     */
    private void showDepartments(List<AddressBook.DataListBean> departments) {
        if (departments == null || departments.size() == 0) {
            showEmptyView(stateView);
        } else {
            adapter.setDepartments(departments, indexableLayout);
            showContentView(stateView);
        }
    }

    /**
     * If the breadcrumb holds one crumb or fewer, the page closes at once. Otherwise it is trimmed
     * with backTo, then the cached entry's title and dataList are shown without a new request. If
     * the tapped crumb's bmmc is "通讯录" and one crumb remains, the page closes instead.
     */
    private void backToLevel(AddressBook addressBook, int position) {
        int itemCount = navigationAdapter.getItemCount();
        if (itemCount <= 1) {
            exitActivity();
            return;
        }

        navigationAdapter.backTo(position);

        if ("通讯录".equals(addressBook.bmmc) && navigationAdapter.getItemCount() == 1) {
            exitActivity();
        } else {
            titleView.setText(addressBook.title);
            showDepartments(addressBook.dataList);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.cancel();
        }
        if (contactListDialog.isShowing()) {
            contactListDialog.dismiss();
        }

        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a page started here, whatever its code, is passed on as RESULT_OK to
        // this page's caller.
        setResult(RESULT_OK);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Extras are read in initViews instead.
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
