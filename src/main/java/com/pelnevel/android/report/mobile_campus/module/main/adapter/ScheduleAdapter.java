/*
 * Lists the schedule entries of one day beneath the week header. setDetails supplies them, and
 * bindHolder fills each row with an importance label, title, time range, address and a corner icon
 * chosen by entry type. ScheduleHeadAdapter gives this adapter new details and puts it back in the
 * DelegateAdapter when a date with entries is picked. Row taps go to the listener set with
 * setOnItemClickListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelnevel.android.lyyd.schedule.util.WeekUtil;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleType;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ICampusList.SCHEDULEBean.SCHEDULEDATABean.ScheduleDetail;

import java.util.List;

/**
 * 日程适配器
 */
public class ScheduleAdapter extends DelegateAdapter.Adapter {
    private LinearLayoutHelper layoutHelper;
    /**
     * Replaced by setDetails and read on every bind; null means the section has no rows.
     */
    private List<ScheduleDetail> details;
    private OnScheduleClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of this section's holders.
        bindHolder((ScheduleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ScheduleAdapter() {
        this.layoutHelper = new LinearLayoutHelper();
        this.layoutHelper.setBgColor(-1);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setDetails(List<ScheduleDetail> details) {
        // Keeps the reference without notifying; ScheduleHeadAdapter follows this call with
        // notifyDataSetChanged on the DelegateAdapter.
        this.details = details;
    }

    public ScheduleViewHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new ScheduleViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.mobile_campus_view_schedule_item, parent, false));
    }

    public void setMargins(int left, int top, int right, int bottom) {
        layoutHelper.setMargin(left, top, right, bottom);
    }

    public void bindHolder(ScheduleViewHolder holder, int position) {
        // details is non-null here because getItemCount returns 0 while it is null.
        final ScheduleDetail detail = details.get(position);

        setImportance(holder.importance, detail.SCHEDULE_COLOR);
        holder.title.setText(TextUtils.isEmpty(detail.TITLE) ? "" : detail.TITLE);
        String time = WeekUtil.formatTimeRange(detail.KSSJ, detail.JSSJ);
        holder.time.setText(time);
        holder.location.setText(TextUtils.isEmpty(detail.ADDRESS) ? "" : detail.ADDRESS);
        int mark = iconFor(detail.TASK_TYPE);
        holder.mark.setImageResource(mark);
        // The whole row is the tap target, and the listener field is read at tap time, so a later
        // setOnItemClickListener still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, detail);
                }
            }
        });
    }

    /**
     * Meeting and week-plan types, plain and OA, get the meeting corner; the two course types get
     * the timetable corner; any other value, null included, gets the generic schedule corner
     * because equals on a type string is false for null.
     */
    private int iconFor(String taskType) {
        int mark;
        if (ScheduleType.MY_MEETING.getType().equals(taskType) ||
                ScheduleType.WEEK_PLAN.getType().equals(taskType) ||
                ScheduleType.OA_MY_MEETING.getType().equals(taskType) ||
                ScheduleType.OA_WEEK_PLAN.getType().equals(taskType)) {
            mark = AppResources.drawable.mobile_campus_corner_meeting;
        } else if (ScheduleType.COURSE.getType().equals(taskType) ||
                ScheduleType.CUSTOM_COURSE.getType().equals(taskType)) {
            mark = AppResources.drawable.mobile_campus_corner_timetable;
        } else {
            mark = AppResources.drawable.mobile_campus_corner_schedule;
        }

        return mark;
    }

    /**
     * Maps the color code to a label: "1" gives 紧急, "2" gives 重要, and any other value, null
     * included, leaves the status empty.
     */
    private void setImportance(TextView importance, String value) {
        String status = "";
        if ("1".equals(value)) {
            status = "紧急";
        } else if ("2".equals(value)) {
            status = "重要";
        }

        // 空字符串视为纯数字，此时隐藏标签
        importance.setVisibility(TextUtils.isDigitsOnly(status) ? View.GONE : View.VISIBLE);
        // Text is set even when the label is hidden, so a recycled row does not keep an old label.
        importance.setText(status);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty section.
        return details == null ? 0 : details.size();
    }

    static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView importance;
        TextView title;
        TextView time;
        TextView location;
        ImageView mark;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            importance = (TextView) itemView.findViewById(AppResources.id.tvImportance);
            title = (TextView) itemView.findViewById(AppResources.id.tvTitle);
            time = (TextView) itemView.findViewById(AppResources.id.tvTime);
            location = (TextView) itemView.findViewById(AppResources.id.tvLocation);
            mark = (ImageView) itemView.findViewById(AppResources.id.iv_mark);
        }
    }

    public void setOnItemClickListener(OnScheduleClickListener listener) {
        this.listener = listener;
    }

    public interface OnScheduleClickListener {
        void onItemClick(View v, ScheduleDetail detail);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets type 8, which differs from the 2, 4 and 7 of the other adapters here.
        return 8;
    }

}
