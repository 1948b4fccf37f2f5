package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.schedule.util.WeekUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

/**
 * 日程列表的一行：标题与起止时间，下有分隔线
 */
public class ScheduleItemView {
    private final View itemView;

    public ScheduleItemView(Context context, ViewGroup parent) {
        itemView = LayoutInflater.from(context).inflate(R.layout.mobile_campus_view_message_item, parent, false);
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(MainMessageItem.DataScheduleBean schedule) {
        ((TextView) itemView.findViewById(R.id.tvTitle)).setText(schedule.TITLE);
        ((TextView) itemView.findViewById(R.id.tvDate)).setText(WeekUtil.formatTimeRange(schedule.KSSJ, schedule.JSSJ));
    }

    public void hideDivider() {
        itemView.findViewById(R.id.divider).setVisibility(View.GONE);
    }
}
