/*
 * Wraps a ViewPager around one WeekPagerAdapter that is created with the view. Term setup, the
 * current-date query, schedule refreshes and the date-pick listener are all forwarded to that
 * adapter, and the pager keeps no state of its own.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.pelnevel.android.lyyd.meeting.adapter.WeekPagerAdapter;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;

import java.util.List;

public class MeetingWeekPager extends ViewPager {
    private WeekPagerAdapter weekPagerAdapter;
    public MeetingWeekPager(Context context) {
        super(context);
        init();
    }

    public MeetingWeekPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        weekPagerAdapter = new WeekPagerAdapter(getContext());
        setAdapter(weekPagerAdapter);
    }

    public void initData(TermParamsEntity termParamsEntity,String termDate) {
        weekPagerAdapter.setTermData(termParamsEntity, termDate);
        // Attaching the same adapter again after loading new term data makes the ViewPager drop
        // its pages and rebuild them from that data.
        setAdapter(weekPagerAdapter);
    }

    public String getCurrentDate() {
        return weekPagerAdapter.getCurrentDate();
    }

    public void refreshWeekView(List<ScheduleItem> data,int termDate) {
        if (weekPagerAdapter != null) {
            // The adapter is created in init, so this null check only guards against calls made
            // before construction finishes.
            weekPagerAdapter.refreshWeekView(data,termDate);
        }
    }



    public void setOnDatePickListener(WeekPagerAdapter.OnDatePickListener onDatePickListener){
        weekPagerAdapter.setOnDatePickListener(onDatePickListener);
    }

}
