/*
 * Loads one week-plan entry by the "xlh" extra and hands it to WeekPlanWeekDetailView, while the
 * state view moves from loading to content or error. The request runs on a field api so onDestroy
 * can cancel it.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.MeetingWeekDetail;
import com.pelnevel.android.lyyd.meeting.widget.WeekPlanWeekDetailView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * 周计划详情（"xlh"）
 */
public class MeetingWeekDetailActivity extends BaseActivityEx {
    private final MeetingApi api = new MeetingApi();
    private String xlh;

    @Override
    protected int getLayoutId() {
        return MeetingResources.LayoutIds.mobile_campus_meeting_activity_week_detail;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // xlh is null if the extra is absent, and is passed to getWeekDetail as is.
        xlh = intent.getStringExtra("xlh");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("周计划详情");
    }

    @Override
    public void initData() {
        // Final so the anonymous callback below can reach it.
        final MultiStateView stateView = findView(MeetingResources.IdRes2.common_multi_state_view);
        api.setWeekDetailCallback(new ObjectCallback<MeetingWeekDetail>(MeetingWeekDetail.class) {
            @Override
            public void onStart(Object tag) {
                showLoadingView(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String desc, MeetingWeekDetail data, Object tag) {
                ((WeekPlanWeekDetailView) findView(MeetingResources.IdRes2.detailView)).setData(data);
                // Content is shown whatever data holds; null is passed to the detail view
                // unchanged.
                showContentView(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
                showErrorView(stateView);
            }
        }).getWeekDetail(xlh);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending detail request before the activity is torn down.
        api.cancel();
        super.onDestroy();
    }
}
