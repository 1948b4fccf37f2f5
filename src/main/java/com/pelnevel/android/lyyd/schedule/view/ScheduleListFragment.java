/*
 * Deprecated list of schedule items that routes each tapped item to the detail page for its type,
 * and asks the host activity to reload when a detail page reports a change. The host is picked up
 * in onAttach only if it implements Refreshable; otherwise results are ignored. Pull-to-refresh
 * and load-more are disabled and the list starts on the empty page, so reloading is left to the
 * host. Items reach the detail pages through the "xlh" argument.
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
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.schedule.ScheduleResources;
import com.pelnevel.android.lyyd.schedule.adapter.ScheduleAdapter;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleType;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ScheduleListFragment extends BaseFragmentEx {
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;

    private ScheduleAdapter adapter;
    private List<ScheduleItem.DetailBean> items = new ArrayList<>();
    /**
     * Host activity callback; it is null when the host does not implement Refreshable, and every
     * refresh call checks it.
     */
    private Refreshable refreshListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Refreshable) {
            setRefreshListener((Refreshable) activity);
        }
    }

    @Override
    protected int getLayoutId() {
        return ScheduleResources.ScheduleLayouts.mobile_campus_schedule_fragment_schedulelist;
    }

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(ScheduleResources.ScheduleIds.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(ScheduleResources.ScheduleIds.common_refresh_layout);
        listView = (ListView) findView(ScheduleResources.ScheduleIds.common_refresh_lv);
        // Refresh gestures are turned off and the list is marked as having no more data, so
        // neither a pull nor load-more fetches anything from this fragment.
        refreshLayout.setEnabled(false);
        refreshLayout.setPullUpToLoadEnable(false);
        refreshLayout.setHasNoMoreData(true);
        adapter = new ScheduleAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDivider(null);
        showEmptyView(stateView);
    }


    /**
     * Meeting items pass both xlh and their task type, and are opened without waiting for a
     * result.
     */
    private void openMyMeeting(ScheduleItem.DetailBean item) {
        Bundle args = new Bundle();
        args.putString("xlh", item.xlh);
        args.putString("TASK_TYPE", item.task_type);
        navigate(getActivity(), RouteKeys.meetingDetail, args);
    }

    /**
     * Custom schedules pass schedule_id, not xlh, as the "xlh" argument that
     * ScheduleDetailActivity reads; request code 1460 brings back its RESULT_OK after a save or
     * delete.
     */
    private void openCustomSchedule(ScheduleItem.DetailBean item) {
        Bundle args = new Bundle();
        args.putString("xlh", item.schedule_id);
        navigateForResult(getActivity(), RouteKeys.scheduleScheduleDetail, args, 1460);
    }

    /**
     * Both course types open the course detail page with request code 1459.
     */
    private void openCourse(ScheduleItem.DetailBean item) {
        Bundle args = new Bundle();
        args.putString("xlh", item.xlh);
        navigateForResult(getActivity(), RouteKeys.scheduleCourseDetail, args, 1459);
    }

    //处理每周会议
    private void openWeekPlan(ScheduleItem.DetailBean item) {
        // Weekly plan items also pass is_join; like meetings, they are opened without waiting for
        // a result.
        String xlh = item.xlh;
        Bundle args = new Bundle();
        args.putString("xlh", xlh);
        args.putInt("is_join", item.is_join);
        navigate(context, RouteKeys.meetingWeekdetail, args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK triggers a reload: request codes 1670, 1459 and 1460 ask the host to
        // refresh, and any other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1670:
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }
                    break;
                case 1459:
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }
                    break;

                case 1460:
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch on task_type: meetings, custom schedules, the two course types and
                // weekly plans each have a target. A null item, or an item of any other type, does
                // nothing.
                ScheduleItem.DetailBean item = adapter.getItem(position);
                if (item != null) {
                    if (ScheduleType.MY_MEETING.getType().equals(item.task_type)) {
                        openMyMeeting(item);
                    } else if (ScheduleType.CUSTOM_SCHEDULE.getType().equals(item.task_type)) {
                        openCustomSchedule(item);
                    } else if (ScheduleType.COURSE.getType().equals(item.task_type) || ScheduleType.CUSTOM_COURSE.getType().equals(item.task_type)) {
                        openCourse(item);
                    } else if (ScheduleType.WEEK_PLAN.getType().equals(item.task_type)) {
                        openWeekPlan(item);
                    }
                }

            }
        });
    }

    private void setRefreshListener(Refreshable refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean parseArguments(Bundle args) {
        return true;
    }

    /**
     * Implemented by the host activity to reload the schedule data when a detail page reports a
     * change.
     */
    public interface Refreshable {
        void refresh();
    }
}
