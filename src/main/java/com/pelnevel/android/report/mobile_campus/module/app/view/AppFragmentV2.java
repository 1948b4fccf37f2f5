/*
 * A fragment that loads the app categories from the server and shows each non-empty category as a
 * section header followed by an app grid, all inside one vlayout RecyclerView. initViews wires the
 * list to a DelegateAdapter and to pull-to-refresh. initData fetches the categories, and showApps
 * throws away and rebuilds every header and grid. onUnreadChanged pushes badge counts into the
 * grids kept in appAdapters. Apps outside the myApp group are also collected into searchData for
 * the search screen, and the host is told through OnSearchVisibleListener whether search should
 * show.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.report.YDReportUtil;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.ClickUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppUnreadAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.commond.CampusNetCallback;
import com.pelnevel.android.report.mobile_campus.module.app.api.AppApi;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainGroupTitleAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainSectionHeader;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadBadgeView;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台的应用页：按分类列出应用，显示未读数量
 */
public class AppFragmentV2 extends BaseFragmentEx implements UnreadListener {
    /**
     * Set only through newInstance and may be null, in which case showApps applies no unread
     * counts after a load.
     */
    private UnreadBadgeView unreadBadgeView;
    /**
     * Told after every load whether searchData has apps; it may be null.
     */
    private OnSearchVisibleListener searchVisibleListener;
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private DelegateAdapter delegateAdapter;
    /**
     * The grids of the current load, kept so onUnreadChanged can reach them. The list is cleared
     * and refilled together with the DelegateAdapter, so it never holds grids that are no longer
     * shown.
     */
    private final List<AppUnreadAdapter> appAdapters = new ArrayList<>();
    /**
     * Rebuilt on every load and returned by reference from getSearchData, so a holder of the list
     * sees later reloads.
     */
    private final ArrayList<YDAPPInfo.DATABean> searchData = new ArrayList<>();

    public interface OnSearchVisibleListener {
        void onSearchVisible(boolean isShow);
    }

    /**
     * The badge view is held in a field rather than in the arguments Bundle, so a fragment the
     * system recreates from its arguments has none. The fragment is registered as a listener here,
     * so badge changes reach it from creation on.
     */
    public static AppFragmentV2 newInstance(UnreadBadgeView unreadBadgeView) {
        AppFragmentV2 fragment = new AppFragmentV2();
        fragment.setArguments(new Bundle());
        fragment.unreadBadgeView = unreadBadgeView;
        if (unreadBadgeView != null) {
            unreadBadgeView.addUnreadListener(fragment);
        }
        return fragment;
    }

    public void setOnSearchVisibleListener(OnSearchVisibleListener listener) {
        this.searchVisibleListener = listener;
    }

    /**
     * 有应用时才显示搜索
     */
    public boolean isSearchVisible() {
        return !searchData.isEmpty();
    }

    public ArrayList<YDAPPInfo.DATABean> getSearchData() {
        return searchData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_app;
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        refreshLayout = findView(R.id.common_refresh_layout);
        RecyclerView recyclerView = findView(R.id.common_refresh_lv);
        // A VirtualLayoutManager with a DelegateAdapter lets each header and each grid keep its
        // own layout helper within a single RecyclerView.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        // Pull to refresh reruns the full load. Load-more does nothing, because all categories
        // arrive in one reply.
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void initData() {
        // Each load builds a new AppApi. Type "0" keeps my apps inside their categories, unlike
        // type "1", and refresh false allows the server cache. Nothing cancels an earlier load, so
        // each reply that arrives rebuilds the list again.
        new AppApi().setCallback(new CampusNetCallback<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<YDAPPInfo> data, Object tag) {
                showApps(data);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showErrorView(stateView);
            }

            @Override
            public void onFinish(Object tag) {
                // Stopping the spinner here, rather than in onSuccess and onFailure, lets both
                // outcomes share it.
                refreshLayout.setRefreshing(false);
            }
        }).getAppList("0", false);
    }

    /**
     * 从应用设置回来（5467，推送刷新也用它）时重新加载
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and any result other than RESULT_OK, are ignored.
        if (requestCode == 5467 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    /**
     * Rebuilds from scratch. Clearing both adapter lists and searchData first keeps a reload from
     * stacking new sections on top of the old ones.
     */
    private void showApps(ArrayList<YDAPPInfo> categories) {
        delegateAdapter.clear();
        appAdapters.clear();
        searchData.clear();
        for (final YDAPPInfo category : categories) {
            // A category that is null or empty gets neither a header nor a grid, and adds nothing
            // to search.
            if (category.DATA == null || category.DATA.isEmpty()) {
                continue;
            }
            MainSectionHeader header = new MainSectionHeader();
            header.setInfo(category);
            // Only the myApp group gets the settings icon and a clickable title.
            if ("myApp".equals(category.TYPE)) {
                // 我的应用：右侧图标打开应用设置
                header.setIcon(R.mipmap.mobile_campus_setting);
                header.setOnTitleClickListener(new MainGroupTitleAdapter.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(View view, MainGroupTitleAdapter.MainGroupTitleType type) {
                        // Opened for a result with code 5467, so onActivityResult reloads the list
                        // when settings returns RESULT_OK.
                        navigateForResult(activity, RouteKeys.routerLightAppSetting, null, 5467);
                    }
                });
            }
            delegateAdapter.addAdapter(header);
            AppUnreadAdapter adapter = new AppUnreadAdapter();
            // The grid shows the category's DATA list, and the click handler below indexes that
            // same list by position.
            adapter.setItems(category.DATA);
            adapter.setItemClickListener(new AppUnreadAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Rapid repeat taps are dropped before any click report or jump.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // category is captured separately on each pass of the loop, so position
                    // indexes this category's list, not a combined index over all grids.
                    YDAPPInfo.DATABean app = category.DATA.get(position);
                    YDReportUtil.INSTANCE.recordClick(app.getYYID(), "");
                    // The cast requires the host activity to be a BaseActivity.
                    AppJumpHelper.jumpToAppPage2((BaseActivity) getActivity(), app);
                }
            });
            delegateAdapter.addAdapter(adapter);
            appAdapters.add(adapter);
            // my apps stand in their categories too
            if (!"myApp".equals(category.TYPE)) {
                searchData.addAll(category.DATA);
            }
        }
        // New grids start without badges, so the current counts are applied immediately instead of
        // waiting for the next change.
        if (unreadBadgeView != null) {
            onUnreadChanged(unreadBadgeView.getUnreadNums());
        }
        if (searchVisibleListener != null) {
            // Sent after every load, so the host's search button follows the latest searchData.
            searchVisibleListener.onSearchVisible(isSearchVisible());
        }
        // The empty state depends only on searchData. A reply whose only non-empty group is myApp
        // therefore shows the empty view, even though its header and grid were added.
        if (searchData.isEmpty()) {
            showEmptyView(stateView);
        } else {
            showContentView(stateView);
        }
    }

    @Override
    public void onUnreadChanged(ArrayList<UnreadNum> entities) {
        for (AppUnreadAdapter adapter : appAdapters) {
            adapter.updateUnread(entities);
            adapter.notifyDataSetChanged();
        }
    }
}
