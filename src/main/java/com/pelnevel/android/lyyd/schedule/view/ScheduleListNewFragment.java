/*
 * Shows the host's schedule entries in a list and opens a matching detail screen when one is
 * tapped. The host activity pushes data through showItems, which switches the multi-state view
 * between loading, empty and content. Tapping a row picks a detail route from the item's
 * task_type. An OK result from the course or custom-schedule screen asks the host to reload, but
 * only if the host implements ScheduleRefreshListener. showItems only updates the adapter once
 * initViews has created it.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.schedule.ScheduleResources;
import com.pelnevel.android.lyyd.schedule.adapter.ScheduleAdapter;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 日程
 */
public class ScheduleListNewFragment extends BaseFragmentEx {

    /**
     * The fragment's own backing list: showItems empties and refills it, then hands this same list
     * to the adapter.
     */
    private List<ScheduleItem.DetailBean> items = new ArrayList<>();
    private ScheduleAdapter adapter;
    /**
     * Set only in onAttach, and only when the host activity implements the interface, so it may
     * stay null and every use checks it first.
     */
    private ScheduleRefreshListener listener;
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return ScheduleResources.ScheduleLayouts.mobile_campus_schedule_fragment_schedulelist;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ScheduleRefreshListener) {
            setListener((ScheduleRefreshListener) activity);
        }
    }

    public void showItems(List<ScheduleItem.DetailBean> list) {
        if (list == null || list.isEmpty()) {
            items.clear();
            // An empty or null list shows the empty-schedule page rather than an empty list.
            showStateView(stateView, CampusPage.EMPTY_SCHEDULE);
        } else {
            items.clear();
            items.addAll(list);
            // Before initViews the adapter is null, so the data is stored but the view stays in
            // its loading state.
            if (adapter != null) {
                adapter.setData(items);
                showContentView(stateView);
            }
        }
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(ScheduleResources.ScheduleIds.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(ScheduleResources.ScheduleIds.common_refresh_layout);
        listView = (ListView) findView(ScheduleResources.ScheduleIds.common_refresh_lv);
        // refresh
        refreshLayout.setEnabled(false);
        // load more
        refreshLayout.setPullUpToLoadEnable(false);
        // Pull-to-refresh and load-more are both turned off because the host supplies the whole
        // list at once.
        refreshLayout.setHasNoMoreData(true);
        //adapter
        adapter = new ScheduleAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // The list starts in the loading state and leaves it only when showItems is called.
        showLoadingView(stateView);
    }

    private void openMeeting(ScheduleItem.DetailBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("xlh", item.xlh);
        bundle.putString("TASK_TYPE", item.task_type);
        navigate(getActivity(), RouteKeys.meetingDetail, bundle);
    }

    private void openCustomSchedule(ScheduleItem.DetailBean item) {
        Bundle bundle = new Bundle();
        // The custom schedule's schedule_id, not its xlh, is sent under the "xlh" key.
        bundle.putString("xlh", item.schedule_id);
        // Request code 1460 is matched in onActivityResult to trigger a refresh.
        navigateForResult(getActivity(), RouteKeys.scheduleScheduleDetail, bundle, 1460);
    }

    private void openCourse(ScheduleItem.DetailBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("xlh", item.xlh);
        // Request code 1459 is matched in onActivityResult, as is 1460 for custom schedules.
        navigateForResult(getActivity(), RouteKeys.scheduleCourseDetail, bundle, 1459);
    }

    private void openWeekPlan(ScheduleItem.DetailBean item) {
        String id = item.xlh;
        Bundle bundle = new Bundle();
        bundle.putString("xlh", id);
        bundle.putInt("is_join", item.is_join);
        navigate(activity, RouteKeys.meetingWeekdetail, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled detail screen, cause no refresh.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1459:
                    if (listener != null) {
                        listener.refresh();
                    }
                    break;
                case 1460:
                    if (listener != null) {
                        listener.refresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScheduleItem.DetailBean item = adapter.getItem(position);
                if (item != null) {
                    // Each check calls equals on the type constant, so a null task_type matches no
                    // branch and falls to the final else.
                    if (ScheduleType.MY_MEETING.getType().equals(item.task_type)) {
                        openMeeting(item);
                    } else if (ScheduleType.CUSTOM_SCHEDULE.getType().equals(item.task_type)) {
                        openCustomSchedule(item);
                    } else if (ScheduleType.COURSE.getType().equals(item.task_type)
                            || ScheduleType.CUSTOM_COURSE.getType().equals(item.task_type)) {
                        // Both regular and custom courses open the same course detail screen with
                        // the item's xlh.
                        openCourse(item);
                    } else if (ScheduleType.WEEK_PLAN.getType().equals(item.task_type)) {
                        openWeekPlan(item);
                    } else if (ScheduleType.OA_MY_MEETING.getType().equals(item.task_type)
                            || ScheduleType.OA_CUSTOM_SCHEDULE.getType().equals(item.task_type)
                            || ScheduleType.OA_WEEK_PLAN.getType().equals(item.task_type)) {
                        // The three OA types, and any type matched above by no branch, open the OA
                        // detail route with only xlh. This relies on the host activity being a
                        // BaseActivity.
                        String xlh = item.xlh;
                        Bundle bundle = new Bundle();
                        bundle.putString("xlh", xlh);
                        ((BaseActivity) activity).navigate(activity, RouteKeys.scheduleOaDetail, bundle);
                    } else {
                        String xlh = item.xlh;
                        Bundle bundle = new Bundle();
                        bundle.putString("xlh", xlh);
                        ((BaseActivity) activity).navigate(activity, RouteKeys.scheduleOaDetail, bundle);
                    }

                }
            }
        });
    }

    private void setListener(ScheduleRefreshListener listener) {
        this.listener = listener;
    }


    /**
     * Implemented by the host activity so that the fragment can ask it to reload after a detail
     * screen reports a change.
     */
    public interface ScheduleRefreshListener {
        void refresh();
    }
}
