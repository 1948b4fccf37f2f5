/*
 * Main reading screen with three tabs that share one list view. For each tab, the tab's adapter is
 * set on the list first, then its data is fetched through CollectApi and the empty or content
 * state is shown. The history tab pages through results ten at a time, loading the next page when
 * the list is scrolled to its end, with loading and ended flags guarding the requests. A reply is
 * shown only if its adapter is still the one on the list, so switching tabs while a request is out
 * does not show the wrong state.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.reading.ReadingResources;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingCollectingAdapter;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingHistoryAdapter;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingHomeAdapter;
import com.pelnevel.android.report.mobile_campus.reading.collection.CollectApi;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;
import com.pelnevel.android.report.mobile_campus.reading.entity.HomePageData;
import com.pelnevel.android.report.mobile_campus.reading.entity.SearchMyCollect;

import java.util.ArrayList;

/**
 * 书香校园：当前借阅、借阅历史（列表到底时加载下一页）与我的收藏；右上角搜索我的收藏
 */
public class MobileCampusReadingActivity extends BaseActivityEx {
    /**
     * Also the end test: a history page shorter than this marks the last one.
     */
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_SEARCH = 1;
    private final CollectApi api = new CollectApi();
    private final MobileCampusReadingHomeAdapter homeAdapter = new MobileCampusReadingHomeAdapter();
    private final MobileCampusReadingHistoryAdapter historyAdapter = new MobileCampusReadingHistoryAdapter();
    private final MobileCampusReadingCollectingAdapter collectingAdapter = new MobileCampusReadingCollectingAdapter();
    private MultiStateView stateView;
    private ListView listView;
    private TabLayout tabLayout;
    /**
     * Number of the last history page that loaded; pages start at 1.
     */
    private int historyPage;
    /**
     * Set while a history request is out, so that repeated scroll callbacks at the bottom send
     * only one request.
     */
    private boolean historyLoading;
    /**
     * Becomes true once a page comes back short; it is reset whenever the history tab is shown
     * again.
     */
    private boolean historyEnded;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return ReadingResources.Layout.mobile_campus_reading_activity_main;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("书香校园");
        toolbarHolder.setRightText("搜索").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that onActivityResult runs on return, where the request
                // code is checked.
                navigateForResult(context, RouteKeys.readingSearch, null, REQUEST_SEARCH);
            }
        });
    }

    @Override
    public void initViews() {
        stateView = findView(ReadingResources.Id.common_multi_state_view);
        listView = findView(ReadingResources.Id.common_lv);
        tabLayout = findView(ReadingResources.Id.tabLayout);
        // Tab order matters: showTab and onActivityResult choose the data by positions 0, 1 and 2.
        tabLayout.addTab(tabLayout.newTab().setText("当前借阅"));
        tabLayout.addTab(tabLayout.newTab().setText("借阅历史"));
        tabLayout.addTab(tabLayout.newTab().setText("我的收藏"));
    }

    @Override
    public void initListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of selection reloads; tapping the tab that is already selected
                // does nothing.
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 10 rows, a first visible row of 4 and 6 visible rows, 4 + 6 >= 10,
                // so page historyPage + 1 loads. The adapter check keeps the other tabs from
                // paging, and an empty list never triggers a load.
                if (listView.getAdapter() == historyAdapter && !historyLoading && !historyEnded && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadHistory(historyPage + 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Loads the first tab's data directly rather than through the tab listener.
        showTab(0);
    }

    private void showTab(int position) {
        if (position == 0) {
            // The adapter is set before the request so that showList can later tell whether this
            // tab is still the one shown.
            listView.setAdapter(homeAdapter);
            api.getHomePageData(new ObjectCallback<HomePageData>(HomePageData.class) {
                @Override
                public void onSuccess(String code, String msg, String desc, HomePageData data, Object tag) {
                    homeAdapter.setData(data.currentBorrow);
                    showList(homeAdapter);
                }

                @Override
                public void onFailure(String code, String msg, String desc, Object tag) {
                    showShortToast(msg);
                }
            });
        } else if (position == 1) {
            // Each visit starts over: old rows are cleared and the end flag reset before page 1 is
            // requested, and historyPage becomes 1 only when that request succeeds.
            historyAdapter.clear();
            historyEnded = false;
            listView.setAdapter(historyAdapter);
            loadHistory(1);
        } else {
            listView.setAdapter(collectingAdapter);
            api.getMyCollect(new ListCallback<SearchMyCollect>(SearchMyCollect.class) {
                @Override
                public void onSuccess(String code, String msg, String desc, ArrayList<SearchMyCollect> data, Object tag) {
                    collectingAdapter.setData(data);
                    showList(collectingAdapter);
                }

                @Override
                public void onFailure(String code, String msg, String desc, Object tag) {
                    showShortToast(msg);
                }
            });
        }
    }

    private void loadHistory(final int page) {
        // Set before the request and cleared in onFinish.
        historyLoading = true;
        api.getReturnData(String.valueOf(page), String.valueOf(PAGE_SIZE), new ListCallback<BaseReadingData>(BaseReadingData.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<BaseReadingData> data, Object tag) {
                // The page number advances only on success, so after a failure the next scroll to
                // the bottom asks for the same page again.
                historyPage = page;
                // Example: with PAGE_SIZE 10, a reply of 7 books ends paging, while a reply of
                // exactly 10 allows one more request, which may come back empty.
                historyEnded = data.size() < PAGE_SIZE;
                // Rows are appended rather than replaced, so the list grows page by page.
                historyAdapter.addData(data);
                showList(historyAdapter);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                historyLoading = false;
            }
        });
    }

    /**
     * 当前显示的列表没有书时显示空页
     */
    private void showList(BaseAdapter adapter) {
        // A reply for a tab that is no longer shown must not change the state view of the tab that
        // is.
        if (listView.getAdapter() != adapter) {
            return;
        }
        if (adapter.getCount() == 0) {
            // The empty page covers the list when the shown adapter has no rows, including a
            // history tab whose first page came back empty.
            showStateView(stateView, CampusPage.EMPTY_READING);
        } else {
            showContentView(stateView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索页里收藏或取消的书
        if (requestCode == REQUEST_SEARCH && tabLayout.getSelectedTabPosition() == 2) {
            // resultCode is not checked, so coming back by the back button also reloads; the
            // reload happens only while the collection tab is open.
            showTab(2);
        }
    }
}
