/*
 * Shows the user's meetings as groups in an expandable list, with extra rows appended by pulling
 * up. Each resume runs loadArrangements, which replaces the groups, resets paging and chooses
 * between the empty and content states. After that, each pull-up calls loadPage, which fetches the
 * page numbered pageIndex and appends its rows. Pull-up is enabled only while canLoadMore holds,
 * and it is re-evaluated whenever hasMore or the adapter's expanded mark changes. Child clicks
 * open a week-plan or meeting detail page depending on TASK_TYPE, and the add button opens meeting
 * creation.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.adapter.MeetingGroupAdapter;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.JoinList;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.ArrayList;

public class MeetingArrangementFragment extends BaseFragmentEx {
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;

    private MeetingGroupAdapter adapter;
    private MeetingApi api;
    /**
     * hasMore starts true and turns false once a page returns fewer than 20 rows.
     */
    private boolean hasMore;
    /**
     * pageIndex is the next page to request. It starts at 2, is reset to 2 after every full
     * reload, and goes up by one after each full page.
     */
    private int pageIndex;

    public static MeetingArrangementFragment newInstance() {
        MeetingArrangementFragment fragment = new MeetingArrangementFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public MeetingArrangementFragment() {
        hasMore = true;
        pageIndex = 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_fragment_arrangement;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        listView = (ExpandableListView) findView(R.id.exListView);

        // Pull-down refresh is switched off, and its onRefresh does nothing; fresh data comes from
        // onResume instead.
        refreshLayout.setEnabled(false);
        // adapter is still null at this point, so canLoadMore returns false and pull-up stays off
        // until a load result re-enables it.
        refreshLayout.setPullUpToLoadEnable(canLoadMore());
        adapter = new MeetingGroupAdapter();
        listView.setAdapter(adapter);
        api = new MeetingApi();
    }

    private void loadPage() {
        // Like the full reload, this installs a new callback on the shared api before requesting
        // page pageIndex.
        api.setJoinPageCallback(new ListCallback2<JoinList.DATABean>(JoinList.DATABean.class) {
            @Override
            public void onSuccess(String resultCode, String message, String totalNum, ArrayList<JoinList.DATABean> list, Object tag) {
                if (list != null) {
                    adapter.appendChildren(list);
                }

                // A full page of 20 means there may be more to load
                if (list != null && list.size() >= 20) {
                    // For example, 20 rows from page 2 move pageIndex to 3. Seven rows, or a null
                    // list, end paging and turn pull-up off.
                    ++pageIndex;
                } else {
                    hasMore = false;

                    refreshLayout.setPullUpToLoadEnable(canLoadMore());
                }
            }

            @Override
            public void onFailure(String resultCode, String message, String totalNum, Object tag) {
                showShortToast(message);
            }

            @Override
            public void onFinish(Object tag) {
                // Runs after success or failure: it stops both spinners and redraws, which also
                // shows any rows appendChildren just added.
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        }).getJoinPage(String.valueOf(pageIndex));
    }

    private void loadArrangements() {
        api.setJoinListCallback(new ListCallback2<JoinList>(JoinList.class) {
            @Override
            public void onSuccess(String resultCode, String message, String totalNum, ArrayList<JoinList> list, Object tag) {
                if (list != null && list.size() > 0) {
                    adapter.setJoinLists(list);
                }
            }

            @Override
            public void onStart(Object tag) {
                showLoadingView(stateView);
            }

            @Override
            public void onFinish(Object tag) {
                // The flag stays true unless some group has at least one child, so zero groups
                // also count as empty.
                boolean isAllEmpty = true;

                if (adapter.getGroupCount() > 0) {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        if (adapter.getChildrenCount(i) > 0) {
                            isAllEmpty = false;
                            break;
                        }
                    }
                }

                // The groups were just replaced, so paging restarts at page 2.
                pageIndex = 2;

                if (adapter.getGroupCount() > 1) {
                    // hasMore is judged only from the child count of group 1, and only when at
                    // least two groups exist. With 12 children it becomes false and pull-up turns
                    // off; with one group or none, the previous hasMore is kept.
                    hasMore = adapter.getChildrenCount(1) >= 20;
                    refreshLayout.setPullUpToLoadEnable(canLoadMore());
                }

                if (isAllEmpty) {
                    showEmptyView(stateView, CampusPage.EMPTY_MEETING);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String resultCode, String message, String totalNum, Object tag) {
                showShortToast(message);
            }
        }).getJoinList();
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadPage();
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The cast relies on every child of the adapter being a DATABean.
                JoinList.DATABean bean = (JoinList.DATABean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                String meetingId = bean.XLH;
                Bundle bundle = new Bundle();
                bundle.putString("xlh", meetingId);
                bundle.putString("TASK_TYPE", bean.TASK_TYPE);

                // Week-plan items go to the week detail page with IS_JOIN added; every other type
                // opens the meeting detail page.
                if (bean.TASK_TYPE.equals("weekPlan")) {
                    bundle.putInt("IS_JOIN", bean.IS_JOIN);
                    navigate(activity, RouteKeys.meetingWeekdetail, bundle);
                } else {
                    navigate(activity, RouteKeys.meetingDetail, bundle);
                }

                return false;
            }
        });

        findView(R.id.imgAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(activity, RouteKeys.meetingCreate, null);
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only a group whose TYPE is "past" changes the adapter's expanded mark.
                String type = adapter.getJoinList(groupPosition).TYPE;

                if ("past".equals(type)) {
                    // The listener runs before the list toggles the group, because returning false
                    // lets the default handling proceed. So isGroupExpanded gives the state before
                    // this click: a click that collapses the group calls markExpanded, and one
                    // that expands it calls markCollapsed.
                    if (parent.isGroupExpanded(groupPosition)) {
                        adapter.markExpanded();
                    } else {
                        adapter.markCollapsed();
                    }

                    // canLoadMore depends on adapter.isExpanded, so pull-up is recomputed right
                    // after the mark changes.
                    refreshLayout.setPullUpToLoadEnable(canLoadMore());
                    adapter.notifyDataSetChanged();
                }

                return false;
            }
        });
    }

    private boolean canLoadMore() {
        // The adapter null check covers calls made before initViews creates the adapter.
        return adapter != null && !adapter.isExpanded() && hasMore;
    }

    public String getSubtitle() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the api's outstanding requests as the views they update are being torn down.
        api.cancel();
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the groups after returning from detail or creation
        // screens.
        loadArrangements();
    }
}
