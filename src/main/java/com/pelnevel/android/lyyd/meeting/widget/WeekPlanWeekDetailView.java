/*
 * Renders a weekly-plan entry from a MeetingWeekDetail into the same detail layout used for a
 * single meeting, filling only the title and the row container. setData clears the rows and adds
 * one row per non-empty field. The time row is the exception: it always appears, falling back to
 * the start time alone or a dash.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources.DrawableIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.IdRes2;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.meeting.entity.MeetingWeekDetail;
import com.pelnevel.android.lyyd.meeting.util.TimeRangeFormat;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;

public class WeekPlanWeekDetailView extends FrameLayout {

    private TextView tvTitle;

    private LinearLayout layoutContainer;

    public WeekPlanWeekDetailView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanWeekDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Shares its layout with the single-meeting detail view. The cancel views in that layout
        // are never touched here, so they keep whatever state the layout defines.
        LayoutInflater.from(getContext()).inflate(LayoutIds.mobile_campus_meeting_view_weekplan_detail, this, true);
        tvTitle = (TextView) findViewById(IdRes2.tvTitle);
        layoutContainer = findViewById(IdRes2.layoutContainer);
    }

    public void setData(MeetingWeekDetail data) {
        // Clearing first keeps repeated setData calls from stacking rows.
        layoutContainer.removeAllViews();

        Context context = getContext();
        tvTitle.setText(data.ZT);
        if (!TextUtils.isEmpty(data.DD)) {
            WeekPlanDetailItemView dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_local_2, "会议地点", data.DD);
            layoutContainer.addView(dItemView);
        }
        // Always added: a range when both start and end exist, the start alone when only it
        // exists, otherwise "-". With only an end time, the row still shows "-".
        WeekPlanDetailItemView dItemView = new WeekPlanDetailItemView(context);
        String time;
        if (!TextUtils.isEmpty(data.KSSJ) && !TextUtils.isEmpty(data.JSSJ)) {
            time = TimeRangeFormat.format(data.KSSJ, data.JSSJ);
        } else if (!TextUtils.isEmpty(data.KSSJ)) {
            time = data.KSSJ;
        } else {
            time = "-";
        }

        dItemView.setData(DrawableIds.mobile_campus_meeting_time_2, "会议时间", time);
        layoutContainer.addView(dItemView);
        if (!TextUtils.isEmpty(data.ZBDW)) {
            // The dItemView variable is given a fresh view before each add, so no view is added to
            // the container twice.
            dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_class, "举办单位", data.ZBDW);
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.ZCR)) {
            dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_staff, "主持人", data.ZCR);
            // Only the host row gets explicit params: a 12 dp top margin, converted to pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtil2.dp2px(getContext(), 12.0F);
            dItemView.setLayoutParams(layoutParams);
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.LXDH)) {
            dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_contact_number, "联系电话", data.LXDH);
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.CYRY)) {
            dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_staff, "参会人员", data.CYRY);
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.BZ)) {
            dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_edit, "备注", data.BZ);
            layoutContainer.addView(dItemView);
        }
    }

}
