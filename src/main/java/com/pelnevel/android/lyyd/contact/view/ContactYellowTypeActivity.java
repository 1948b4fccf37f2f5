/*
 * Lists the phone entries of one department. parseIntent stores the dm extra, initViews sets up
 * the list and requests the data from YellowPageApi, and the response fills
 * ContactYellowTypeAdapter and replaces the toolbar title with the department name it carries.
 * Tapping a number follows the same split, pick, confirm or direct-call path as the contact list,
 * but no call is recorded. Pull-to-refresh repeats the request, there is no paging, and onDestroy
 * cancels the API.
 */
package com.pelnevel.android.lyyd.contact.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.ResultListener;
import com.pelnevel.android.lyyd.contact.adapter.ContactYellowTypeAdapter;
import com.pelnevel.android.lyyd.contact.api.YellowPageApi;
import com.pelnevel.android.lyyd.contact.entity.YellowType;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;

import java.util.Arrays;

public class ContactYellowTypeActivity extends BaseActivityEx {
    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private ListView listView;

    private YellowPageApi yellowPageApi;
    private ContactYellowTypeAdapter adapter;
    /**
     * Holds the dm extra from the intent and is sent unchanged with every request; it is null if
     * the extra is absent.
     */
    private String departmentCode;

    private ContactListDialog contactDialog;
    private TipDialog callDialog;
    private TextView titleView;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return ContactResources.LayoutRes2.mobile_campus_contact_activity_yellow_page;
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(ContactResources.IdRes2.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(ContactResources.IdRes2.common_refresh_layout);
        stateView = (MultiStateView) findView(ContactResources.IdRes2.common_multi_state_view);

        // The whole department arrives in one response, so only pull-down refresh is enabled.
        refreshLayout.setPullUpToLoadEnable(false);
        listView.setDivider(null);

        yellowPageApi = new YellowPageApi();
        adapter = new ContactYellowTypeAdapter();
        contactDialog = new ContactListDialog(context);
        listView.setAdapter(adapter);

        loadYellowTypes();
    }

    private void loadYellowTypes() {
        ObjectCallback<YellowType> callback = new ObjectCallback<YellowType>(YellowType.class) {
            @Override
            public void onSuccess(String code, String message, String detail, YellowType data, Object attach) {
                // setDatas is given the whole list from each response. The title comes from the
                // response as well, which relies on initToolbar having set titleView beforehand.
                adapter.setDatas(data.DepPhoneList);
                titleView.setText(data.currentDep);
                if (adapter.getCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onStart(Object attach) {
                // Shows the loading page on every request, including refreshes, until success or
                // failure picks the next page.
                showLoadingView(stateView);
            }

            @Override
            public void onFailure(String code, String message, String detail, Object attach) {
                showShortToast(message);
                // Rows already shown are kept on any failure. With an empty list, code -3010 shows
                // the network-error page and any other code the generic error page.
                if (code.equals(String.valueOf(-3010))) {
                    if (adapter.getCount() > 0) {
                        showContentView(stateView);
                    } else {
                        showStateView(stateView, CampusPage.ERROR_NETWORK);
                    }
                } else {
                    if (adapter.getCount() > 0) {
                        showContentView(stateView);
                    } else {
                        showErrorView(stateView);
                    }
                }

            }

            @Override
            public void onFinish(Object attach) {
                // Only the pull-down indicator needs stopping, since load-more is disabled.
                refreshLayout.setRefreshing(false);
            }
        };
        yellowPageApi.setYellowTypeCallback(callback).submit(departmentCode);
    }

    @Override
    public void initData() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                loadYellowTypes();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter.setOnContactListener(new ResultListener() {
            @Override
            public void onResult(int tel, String phone, String gh) {
                if (!TextUtils.isEmpty(phone)) {
                    // The splitting matches the contact list: "123/456" becomes two entries and
                    // opens the picker, while a single number goes straight to dispatchCall with a
                    // count of 1.
                    phone = phone.replace("/", ",");
                    String[] phones = phone.split(",");
                    if (phones.length > 1) {
                        contactDialog.setData(Arrays.asList(phones), tel, gh);
                        if (!contactDialog.isShowing())
                            contactDialog.show();
                    } else {
                        dispatchCall(phones.length, tel, phone);
                    }
                } else {
                    BaseToastUtil.showMsg(context, "暂无该联系人电话号码");
                }
            }
        });

        contactDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker only opens with more than one entry, so a number picked here is
                // dialed without confirmation.
                dispatchCall(parent.getAdapter().getCount(), contactDialog.getContactType(), (String) parent.getAdapter().getItem(position));
            }
        });
    }

    /**
     * Confirms a single number before dialing it; cancelling leaves the screen unchanged.
     */
    private void showCallDialog(final String phone) {
        callDialog = new TipDialog(context, "", new DialogCallback() {
            @Override
            public void onSureClick() {
                IntentHelper.callPhone(context, phone);
            }

            @Override
            public void onCancelClick() {

            }
        });
        callDialog.setSureText("拨打电话");
        callDialog.setDialogTitle(phone);
        if (!callDialog.isShowing())
            callDialog.show();
    }

    //tel 为 1 时拨打电话(多个号码时直接拨打), 为 0 时发短信
    private void dispatchCall(int itemCount, int tel, String phone) {
        // Values other than 1 and 0 do nothing.
        switch (tel) {
            case 1:
                if (itemCount > 1) {
                    IntentHelper.callPhone(context, phone);
                } else {
                    showCallDialog(phone);
                }
                break;
            case 0:
                IntentHelper.sendSms(context, phone);
                break;
        }
    }




    @Override
    public boolean parseIntent(Intent intent) {
        departmentCode = intent.getStringExtra("dm");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        titleView = (TextView) toolbarHolder.getToolbar().findViewById(ContactResources.IdRes2.toolBar_title);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still running before the activity is torn down; the null check
        // covers destruction before initViews created the API.
        if (yellowPageApi != null) {
            yellowPageApi.cancel();
        }
        super.onDestroy();
    }
}
