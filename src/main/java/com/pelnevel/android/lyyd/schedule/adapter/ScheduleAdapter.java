/*
 * Renders one day's schedule entries as rows of the schedule item layout. setData replaces the
 * list and refreshes it; getView fills four text views per row and maps task_type to a category
 * label.
 */
package com.pelnevel.android.lyyd.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.schedule.ScheduleResources;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleType;
import com.pelnevel.android.lyyd.schedule.util.WeekUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的日程：时间、标题、地点与类型
 */
public class ScheduleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * An owned copy: setData copies the given entries, so later changes to the caller's list do
     * not show until it is called again.
     */
    private final List<ScheduleItem.DetailBean> data = new ArrayList<>();

    public ScheduleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ScheduleItem.DetailBean> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ScheduleItem.DetailBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; the views are looked up again on every bind.
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(ScheduleResources.ScheduleLayouts.mobile_campus_schedule_item_schedule, parent, false);
        ScheduleItem.DetailBean item = data.get(position);
        ((TextView) view.findViewById(ScheduleResources.ScheduleIds.tvTime)).setText(WeekUtil.formatTimeRange(item.kssj, item.jssj));
        ((TextView) view.findViewById(ScheduleResources.ScheduleIds.tvTitle)).setText(item.title);
        ((TextView) view.findViewById(ScheduleResources.ScheduleIds.tvLocation)).setText(item.address);
        ((TextView) view.findViewById(ScheduleResources.ScheduleIds.tvType)).setText(typeName(item.task_type));
        return view;
    }

    /**
     * The constant sits on the left of equals, so a null type gives the default label.
     */
    private static String typeName(String type) {
        if (ScheduleType.MY_MEETING.getType().equals(type) || ScheduleType.OA_MY_MEETING.getType().equals(type)) {
            return "会议";
        } else if (ScheduleType.COURSE.getType().equals(type) || ScheduleType.CUSTOM_COURSE.getType().equals(type)) {
            return "课程";
        } else if (ScheduleType.WEEK_PLAN.getType().equals(type) || ScheduleType.OA_WEEK_PLAN.getType().equals(type)) {
            return "周计划";
        }
        // The regular and oa_ variants map to the same labels; customSchedule, oa_customSchedule,
        // null and unknown types all end here with the generic schedule label.
        return "日程";
    }
}
