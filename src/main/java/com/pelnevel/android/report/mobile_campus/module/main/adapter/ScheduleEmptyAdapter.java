/*
 * Empty-state cell for a day without schedule entries, with a fixed schedule image and tip text.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * 选中的日期没有日程时的占位
 */
public class ScheduleEmptyAdapter extends EmptyAdapter {

    public ScheduleEmptyAdapter() {
        super(R.mipmap.mobile_campus_main_schedule_empty, "暂时没有日程安排");
    }
}
