/*
 * Shows the user's apps as an expandable list of categories and moves an app between categories
 * when it is tapped. loadApps fetches the list through AppApi, drops every group whose TYPE is
 * "appStore" and hands the rest to AppCategoryAdapter. A tap goes through deleteApp, which sends
 * updateApp for the app's YYID and, on a non-empty reply, moves the app in the adapter's data. The
 * single AppApi instance gets a new callback before each request, so the list load and the update
 * share it.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.ClickUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusNetCallback;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppCategoryAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.api.AppApi;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.util.ArrayList;
import java.util.List;

public class AppsSettingActivity extends BaseActivityEx {
    private MultiStateView stateView;
    private ExpandableListView listView;
    private PullToRefreshLayout refreshLayout;
    private AppCategoryAdapter adapter;
    private AppApi presenter;

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        listView = (ExpandableListView) findView(R.id.exListView);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        // Only pull-down refresh is used here; pull-up loading is switched off and marked as
        // having no more data.
        refreshLayout.setPullUpToLoadEnable(false);
        refreshLayout.setHasNoMoreData(true);
        adapter = new AppCategoryAdapter();
        listView.setAdapter(adapter);
        listView.setDivider(null);

        presenter = new AppApi();
        // The first load runs here, after the adapter is attached, because the success callback
        // writes straight into the adapter.
        loadApps();
    }

    public void loadApps() {
        presenter.setCallback(new CampusNetCallback<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onSuccess(String code, String message, String returnResult, ArrayList<YDAPPInfo> dataList, Object extra) {
                // Matching groups are gathered first and removed afterwards with removeAll, since
                // removing from dataList inside the for-each loop would throw
                // ConcurrentModificationException.
                List<YDAPPInfo> deleteInfoList = new ArrayList<>();
                for (YDAPPInfo info : dataList) {
                    if (info.TYPE.equals("appStore")) {
                        deleteInfoList.add(info);
                    }
                }
                dataList.removeAll(deleteInfoList);
                adapter.setAppList(dataList);
                // The group count is read after filtering, so a reply holding only "appStore"
                // groups shows the empty page.
                if (adapter.getGroupCount() == 0) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFinish(Object extra) {
                // Ends the refresh spinner that a pull-down started.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String code, String message, String returnResult, Object extra) {
                // A -3010 code shows the network-error page. Any other failure shows the empty
                // page only when nothing is listed yet; otherwise the current list stays and only
                // a toast appears.
                if (code.equals(String.valueOf(-3010))) {
                    showStateView(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    if (adapter.getGroupCount() == 0) {
                        showStateView(stateView, CampusPage.EMPTY);
                    } else {
                        showShortToast(message);
                    }
                }
            }

            @Override
            public void onStart(Object extra) {

            }
        }).getAppList("1", true);
    }

    @Override
    public void initData() {
        adapter.setOnAppClickListener(new AppCategoryAdapter.OnAppClickListener() {
            @Override
            public void onAppClicked(YDAPPInfo.DATABean data, int groupPos) {
                // Taps that come too quickly after the previous one are dropped, so a double tap
                // sends one update.
                if (ClickUtils.isFastClick()) return;

                deleteApp(data, groupPos);
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                loadApps();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void deleteApp(final YDAPPInfo.DATABean data, final int groupPos) {
        presenter.setCallback(new ResponseCallback<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onSuccess(String code, String message, String returnResult, YDAPPInfo returnData, Object extra) {
                // A null reply or one with no DATA changes nothing and only shows the server
                // message.
                if (returnData == null || returnData.DATA.isEmpty()) {
                    showShortToast(message);
                } else {
                    // The first returned bean goes to the top of the first group whose TYPE equals
                    // the reply's TYPE. Example: tapping an app in group 2 with a reply of group
                    // 0's TYPE puts it first in group 0 and removes it from group 2.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        YDAPPInfo info = adapter.getAppInfo(i);
                        if (info.TYPE.equals(returnData.TYPE)) {
                            YDAPPInfo.DATABean bean = returnData.DATA.get(0);
                            info.DATA.add(0, bean);
                            break;
                        }
                    }
                    adapter.getAppInfo(groupPos).DATA.remove(data);
                    adapter.notifyDataSetChanged();
                    // Tells the calling screen that the app list changed.
                    setResult(Activity.RESULT_OK);
                }
            }

            @Override
            public void onFailure(String code, String message, String returnResult, Object extra) {
                showShortToast(message);
            }

            @Override
            public void onFinish(Object extra) {
            }

            @Override
            public void onStart(Object extra) {
            }
        }).updateApp(data.getYYID(), "1");
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_apps_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running on the shared AppApi when the screen closes.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        super.initToolbar(holder);
        holder.setTitle(getString(R.string.mobile_campus_app_setting));
        // The toolbar keeps its title, but the toolBarView inside its container is hidden.
        holder.getContainer().findViewById(R.id.toolBarView).setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // Retrying from the network-error state reloads the list.
        loadApps();
    }
}
