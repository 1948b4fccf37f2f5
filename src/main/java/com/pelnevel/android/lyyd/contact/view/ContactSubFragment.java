/*
 * Shows the contact home as an expandable list of typed groups (topContactList, organizationList,
 * classAddressBook, myTeacher, yellowPage) that CallRecordStore loads into
 * ContactExpandableAdapter. initViews builds the views, adapter and picker dialog and starts the
 * first load. initData then wires the click, refresh and phone listeners onto those objects, so it
 * depends on initViews having run. Each load replaces or appends groups depending on pageIndex,
 * and the MultiStateView picks content, empty or network-error pages from the adapter's group
 * count. A phone tap goes through ResultListener to a picker or confirm dialog and then to
 * dispatchCall; screens opened with request code 2333 cause a reload when they return RESULT_OK.
 */
package com.pelnevel.android.lyyd.contact.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.report.YDReportUtil;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.ResultListener;
import com.pelnevel.android.lyyd.contact.adapter.ContactExpandableAdapter;
import com.pelnevel.android.lyyd.contact.presenter.CallRecordStore;
import com.pelnevel.android.lyyd.contact.cache.ExpandStateCache;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 通讯录
 */
public class ContactSubFragment extends BaseFragmentEx {
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;
    private RelativeLayout searchContainer;
    private RelativeLayout yellowPageLayout;
    /**
     * Remembers, by group name, whether each group was last expanded or collapsed; it is written
     * only in onGroupClick.
     */
    private ExpandStateCache expandStateCache;

    private ContactExpandableAdapter adapter;
    /**
     * Starts at 1. While it is 1, a successful load replaces the adapter's groups; otherwise it
     * appends them. It only moves past 1 when a response holds more than 10 items, and
     * pull-to-refresh and onActivityResult reset it.
     */
    private int pageIndex = 1;

    /**
     * Backs both the list fetch and the remove-frequent-contact request; the list callback is set
     * again before every fetch and cleared in onDestroyView.
     */
    private CallRecordStore apiService;

    /**
     * The arguments bundle carries no keys.
     */
    public static ContactSubFragment newInstance() {
        ContactSubFragment fragment = new ContactSubFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The store and the expand-state cache are created once per fragment instance and are not
        // released in onDestroyView, so they survive view rebuilds.
        apiService = new CallRecordStore();
        expandStateCache = new ExpandStateCache();
    }

    private ContactListDialog contactDialog;
    /**
     * Shared by the remove-contact confirmation and the call confirmation; onDestroyView dismisses
     * whichever one was created last.
     */
    private TipDialog callDialog;

    @Override
    protected int getLayoutId() {
        return ContactResources.LayoutRes2.mobile_campus_contact_sub_fragment_contact;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(ContactResources.IdRes2.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(ContactResources.IdRes2.common_refresh_layout);
        listView = (ExpandableListView) findView(ContactResources.IdRes2.exListView);
        yellowPageLayout = (RelativeLayout) findView(ContactResources.IdRes2.layoutYellow);
        searchContainer = (RelativeLayout) findView(ContactResources.IdRes2.navigation_bar_search_container);
        refreshLayout.setPullUpToLoadEnable(true);
        adapter = new ContactExpandableAdapter();
        listView.setAdapter(adapter);
        contactDialog = new ContactListDialog(context);

        // Logged-in users get pull-to-refresh and, unless their user type is "1", the search bar;
        // logged-out users get neither. The yellow-page layout is hidden in both cases, so on this
        // screen the yellow page opens through a yellowPage group in the list.
        if (LifeManagerKeys.isLogin()) {
            if (UserManager.getUser().getUserType().equals("1"))
                searchContainer.setVisibility(View.GONE);
            else
                searchContainer.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);
            yellowPageLayout.setVisibility(View.GONE);
        } else {
            searchContainer.setVisibility(View.GONE);
            yellowPageLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
        }
        // Runs while pageIndex is still 1, so the response replaces the adapter contents.
        loadContactList();
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // After the base class handles the network error, the list is requested again.
        loadContactList();
    }

    /**
     * 加載通訊錄列表
     */
    private void loadContactList() {
        ListCallback2<InitData> callback = new ListCallback2<InitData>(InitData.class) {
            @Override
            public void onSuccess(String code, String message, String detail, ArrayList<InitData> datas, Object attach) {
                LogUtil.log(ContactSubFragment.class, detail);
                // pageIndex is read when the response arrives, not when the request is sent.
                if (pageIndex != 1) {
                    adapter.addDatas(datas);
                } else {
                    adapter.setDatas(datas);
                }

                //处理分页情况
                if (!datas.isEmpty() && datas.size() > 10) {
                    pageIndex++;
                } else {
                    refreshLayout.setPullUpToLoadEnable(false);
                }

                // Checks the adapter's total after the merge, so an empty later page still shows
                // content when earlier groups exist.
                if (adapter.getGroupCount() == 0) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFinish(Object attach) {
                // Stops both the pull-down and pull-up indicators, whichever one started this
                // load.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onFailure(String code, String message, String detail, Object attach) {
                showShortToast(message);
                //-3010 时显示网络异常页
                if (code.equals(String.valueOf(-3010))) {
                    // Groups already shown stay visible on any failure; only an empty adapter
                    // switches to the network-error page for -3010, or to the empty page for any
                    // other code.
                    if (adapter.getGroupCount() == 0) {
                        showStateView(stateView, CampusPage.ERROR_NETWORK);
                    } else {
                        showContentView(stateView);
                    }
                } else {
                    if (adapter.getGroupCount() == 0) {
                        showStateView(stateView, CampusPage.EMPTY);
                    } else {
                        showContentView(stateView);
                    }
                }

            }
        };
        apiService.setContactListCallback(callback)
                .fetch();
    }

    /**
     * Deletes one frequent contact by its SCYHID, and on success drops the same child from the
     * locally held group, so the list updates without a reload. groupIndex and childIndex are the
     * positions captured at long-press time, so they must still point to that child when the
     * response arrives.
     */
    private void removeTopContact(final int groupIndex, final int childIndex, InitData.TopContactListBean bean) {
        ObjectCallback<String> callback = new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String message, String detail, String data, Object attach) {
                // Changes the adapter's group data in place; the notify is queued on the list
                // view, so the redraw runs on the UI thread.
                adapter.getGroupData(groupIndex).topContactList.remove(childIndex);
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFinish(Object attach) {
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object attach) {
                // Keeps a loading overlay up during the request; onFinish dismisses it, and
                // onDestroyView also dismisses it if the view goes away first.
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFailure(String code, String message, String detail, Object attach) {
                showShortToast(message);
            }
        };
        apiService.setRemoveTopContactCallback(callback).submit(bean.SCYHID);
    }

    @Override
    public void initData() {
        yellowPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the same TXL/HY click as the yellowPage group before opening the yellow
                // page.
                YDReportUtil.INSTANCE.recordClick("TXL", "HY", "");
                navigate(context, RouteKeys.contactYellow, new Bundle());
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id from an ExpandableListView is a packed position, so the type and indexes
                // are decoded from it rather than from the flat position argument.
                int type = ExpandableListView.getPackedPositionType(id);
                if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    //获取点击的child位置
                    final int childPostion = ExpandableListView.getPackedPositionChild(id);
                    //获取点击的group位置
                    final int groupPosition = ExpandableListView.getPackedPositionGroup(id);
                    final InitData groupBean = adapter.getGroupData(groupPosition);
                    // Only frequent-contact children open the removal dialog and consume the long
                    // press. Long presses on other children and on group headers return false,
                    // leaving the event unconsumed.
                    if (groupBean.type.equals("topContactList")) {
                        // The bean is captured now so the confirmation acts on this contact, even
                        // though the dialog callback runs later.
                        final InitData.TopContactListBean topBean = groupBean.topContactList.get(childPostion);
                        callDialog = new TipDialog(context, new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                removeTopContact(groupPosition, childPostion, topBean);
                            }
                        });
                        callDialog.setDialogTitle("是否移除常用联系人？");
                        callDialog.show();
                        return true;
                    }
                } else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    //获取点击的group位置
                    final int groupPosition = ExpandableListView.getPackedPositionGroup(id);
                }
                return false;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                InitData groupBean = adapter.getGroupData(groupPosition);
                Bundle bundle;
                // Each group type opens a different screen built from the tapped child's fields; a
                // type that matches none of them does nothing. Department and personal-detail
                // screens use request code 2333, so a RESULT_OK return reloads the list, while the
                // class address book opens without a result. Frequent contacts and teachers both
                // open the detail screen under key gh, taken from SCYHID and GH respectively.
                if (groupBean.type.equals("organizationList")) {
                    bundle = new Bundle();
                    bundle.putString("bmdm", groupBean.rootOrganization.get(childPosition).BMDM);
                    bundle.putString("bmmc", groupBean.rootOrganization.get(childPosition).BMMC);

                    navigateForResult(context, RouteKeys.contactDepartment, bundle, 2333);

                } else if (groupBean.type.equals("topContactList")) {
                    bundle = new Bundle();
                    bundle.putString("gh", groupBean.topContactList.get(childPosition).SCYHID);
                    navigateForResult(context, RouteKeys.contactPersonalDetail, bundle, 2333);
                } else if (groupBean.type.equals("classAddressBook")) {
                    bundle = new Bundle();
                    bundle.putString("bjid", groupBean.classAddressBook.get(childPosition).BJID);
                    bundle.putString("title", groupBean.classAddressBook.get(childPosition).BJMC);
                    navigate(context, RouteKeys.contactClassAddressbook, bundle);
                } else if ("myTeacher".equals(groupBean.type)) {
                    bundle = new Bundle();
                    bundle.putString("gh", groupBean.myTeacher.get(childPosition).GH);
                    navigateForResult(context, RouteKeys.contactPersonalDetail, bundle, 2333);
                }
                return false;
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                InitData initData = adapter.getGroupData(groupPosition);
                // A yellowPage group acts as a link, not a folder: it navigates and returns false
                // without touching the expand cache.
                if (initData.type.equals("yellowPage")) {
                    YDReportUtil.INSTANCE.recordClick("TXL", "HY", "");
                    navigate(context, RouteKeys.contactYellow, new Bundle());
                    return false;
                }
                boolean isExpand = parent.isGroupExpanded(groupPosition);
                // Saves the state the group is about to take, keyed by its name, before the toggle
                // below.
                expandStateCache.saveExpandState(initData.name, !isExpand);
                // Both branches return true so the default handler does not toggle the group back.
                if (!isExpand) {
                    parent.expandGroup(groupPosition);
                    // The adapter is given the new state together with the list view, so both
                    // agree on which groups are open.
                    adapter.setGroupExpanded(groupPosition, true);
                    return true;
                } else {
                    parent.collapseGroup(groupPosition);
                    adapter.setGroupExpanded(groupPosition, false);
                    return true;
                }
            }
        });

        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Search returns through onActivityResult with code 2333, so a RESULT_OK result
                // reloads the list.
                navigateForResult(context, RouteKeys.contactSearch, bundle, 2333);
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the groups and resets paging before loading, so the response replaces the
                // list and pull-up loading works again after a short last page turned it off.
                adapter.clear();
                pageIndex = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadContactList();
            }

            @Override
            public void onLoadMore() {
                // Reuses the same load; it appends only if pageIndex advanced after the previous
                // response.
                loadContactList();
            }
        });

        adapter.setOnContactListener(new ResultListener() {
            @Override
            public void onResult(int tel, String phone, String gh) {
                // Numbers may be separated by '/' or ','. Slashes become commas and the text is
                // split: "123/456" gives two entries and opens the picker dialog, while "123"
                // gives one and goes straight to dispatchCall with a count of 1.
                if (!TextUtils.isEmpty(phone)) {
                    phone = phone.replace("/", ",");
                    String[] phones = phone.split(",");
                    if (phones.length > 1) {
                        contactDialog.setData(Arrays.asList(phones), tel, gh);
                        if (!contactDialog.isShowing())
                            contactDialog.show();
                    } else {
                        dispatchCall(phones.length, tel, phone, gh);
                    }
                } else {
                    BaseToastUtil.showMsg(context, "暂无该联系人电话号码");
                }
            }
        });

        contactDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker only opens for several numbers, so the count here is normally above 1
                // and the chosen number is dialed without a confirmation. The type and id come
                // from what setData stored.
                dispatchCall(parent.getAdapter().getCount(), contactDialog.getContactType(), (String) parent.getAdapter().getItem(position), contactDialog.getContactId());
            }
        });


    }

    /**
     * Asks before dialing a single number. Confirming tracks a call_number event, starts the call
     * and reports it for contact gh with the value "0"; cancelling does nothing.
     */
    private void showCallDialog(final String phone, final String gh) {
        callDialog = new TipDialog(context, "", new DialogCallback() {
            @Override
            public void onSureClick() {
                EventTracker.onEvent(context, "call_number");
                EventTracker.logEvent("call_number");

                IntentHelper.callPhone(context, phone);
                apiService.recordCall(gh, String.valueOf(0));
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
    private void dispatchCall(int itemCount, int tel, String phone, String gh) {
        // Only tel values 1 and 0 act; any other value does nothing. Calls are reported through
        // recordCall whether dialed directly or after confirmation, while texts are not.
        switch (tel) {
            case 1:
                if (itemCount > 1) {
                    IntentHelper.callPhone(context, phone);
                    apiService.recordCall(gh, String.valueOf(0));
                } else {
                    showCallDialog(phone, gh);
                }
                break;
            case 0:
                IntentHelper.sendSms(context, phone);
                break;
        }
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        // No arguments are required, so parsing always succeeds.
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes what can outlive the view: the loading overlay from removeTopContact, the list
        // callback on the store, and either open dialog. callDialog stays null until a dialog is
        // built, while contactDialog exists once initViews has run.
        LoadingUtil.dismiss();
        apiService.setContactListCallback(null);
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
        }
        if (contactDialog.isShowing()) {
            contactDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2333 with RESULT_OK reloads. pageIndex is reset here, so the reload
        // replaces the list.
        if (requestCode == 2333 && resultCode == Activity.RESULT_OK) {
            pageIndex = 1;
            loadContactList();
        }
    }
}
