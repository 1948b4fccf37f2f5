/*
 * Draws one week strip and switches the list below it when a date is picked. setScheduleData
 * rebuilds seven CalendarItems for the current week and flags the days whose data has entries;
 * bindHolder hands them to DateLinearLayout. When date clicks are enabled and setAdapters has
 * supplied a DelegateAdapter, picking a date looks up that day's details. It then replaces the
 * adapter right after this one with ScheduleAdapter, or with ScheduleEmptyAdapter if the day has
 * no entries. setScheduleData must run before the head is bound, and setAdapters before a date is
 * picked.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.appconfig.AppConfig;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;
import com.pelnevel.android.lyyd.schedule.widget.DateView;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ICampusList.SCHEDULEBean.SCHEDULEDATABean;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ICampusList.SCHEDULEBean.SCHEDULEDATABean.ScheduleDetail;
import com.pelnevel.android.report.mobile_campus.module.main.view.DateLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日程头适配器
 */
public class ScheduleHeadAdapter extends DelegateAdapter.Adapter {
    /**
     * Kept for findDetails, which searches it on each date pick.
     */
    private List<SCHEDULEDATABean> scheduleData;
    /**
     * Empty until setScheduleData, then exactly seven items; bindHolder draws nothing while it
     * holds fewer.
     */
    private List<CalendarItem> weekDays;
    private LayoutHelper layoutHelper;
    /**
     * Set by setAdapters; while it is null, bindHolder attaches no date listener.
     */
    private DelegateAdapter delegateAdapter;
    private ScheduleAdapter scheduleAdapter;
    private ScheduleEmptyAdapter emptyAdapter;

    /**
     * True until the first bind that draws the strip; only that first setData call receives true.
     */
    private boolean firstBind;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HeadViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ScheduleHeadAdapter() {
        super();

        // A single-item helper fits getItemCount, which always returns 1.
        SingleLayoutHelper helper = new SingleLayoutHelper();
        helper.setBgColor(-1);
        this.layoutHelper = helper;
        weekDays = new ArrayList<>();

        firstBind = true;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setScheduleData(List<SCHEDULEDATABean> scheduleData) {
        // Clearing first keeps the list at seven items across repeated calls.
        weekDays.clear();
        this.scheduleData = scheduleData;
        buildWeekDays();
        // With no data the seven days still exist, with hasData left at its default.
        if (scheduleData == null || scheduleData.size() == 0) {
            return;
        }
        markDataDays(scheduleData);
    }

    public void setAdapters(DelegateAdapter delegate, ScheduleAdapter scheduleAdapter, ScheduleEmptyAdapter emptyAdapter) {
        this.scheduleAdapter = scheduleAdapter;
        this.delegateAdapter = delegate;
        this.emptyAdapter = emptyAdapter;
    }

    private void buildWeekDays() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar today = Calendar.getInstance();
        String todayStr = simpleDateFormat.format(today.getTime());
        // The first day depends on the locale, e.g. Calendar.SUNDAY (1) or Calendar.MONDAY (2).
        int dayOfWeek = today.getFirstDayOfWeek();

        for (int i = 0; i < 7; i++) {
            Calendar calendar = Calendar.getInstance();
            // With Sunday first, i = 0..6 sets DAY_OF_WEEK to 1..7, giving Sunday to Saturday of
            // the current week at the current time of day.
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek + i);
            CalendarItem item = new CalendarItem();
            item.calendar = calendar;
            // Today is found by comparing yyyy-MM-dd strings, so the time of day does not matter.
            item.isToday = todayStr.equals(simpleDateFormat.format(calendar.getTime()));
            weekDays.add(item);
        }
    }

    /**
     * Only beans with a non-empty detail list add their rq; each day's hasData then comes from
     * matching its yyyy-MM-dd text, so rq must use exactly that pattern to match.
     */
    protected void markDataDays(List<SCHEDULEDATABean> scheduleData) {
        Set<String> dateSet = new HashSet<>();
        for (SCHEDULEDATABean propertyListBean : scheduleData) {
            if ((null != propertyListBean.detail) && (propertyListBean.detail.size() > 0)) {
                dateSet.add(propertyListBean.rq);
            }
        }

        // If no bean has entries, hasData stays as buildWeekDays left it.
        if (!dateSet.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (CalendarItem date : weekDays) {
                date.hasData = dateSet.contains(sdf.format(date.calendar.getTime()));
            }
        }

        dateSet.clear();
    }

    public HeadViewHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new HeadViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.mobile_campus_schedule_head_view, parent, false));
    }

    public void bindHolder(HeadViewHolder holder, int position) {
        // Until the week is built, the holder stays as inflated and no listener is attached.
        if (this.weekDays.size() >= 7) {
            holder.weekView.setData(weekDays, firstBind);
            firstBind = false;
        } else {
            return;
        }

        if (AppConfig.scheduleDateClickable && (null != delegateAdapter)) {
            holder.weekView.setOnDatePickListener(new DateLinearLayout.DateSelectListener() {
                @Override
                public void onTodayFound(DateView dateView) {

                }

                @Override
                public void onDateSelected(DateView dateView, CalendarItem item) {
                    // 替换紧跟在头部之后的适配器：有日程显示日程列表，否则显示空视图
                    int headPosition = 0;
                    // If this adapter is not found, headPosition stays 0 and the adapter at index
                    // 1 is replaced.
                    for (int i = 0; i < delegateAdapter.getAdaptersCount(); ++i) {
                        if (delegateAdapter.findAdapterByIndex(i) == ScheduleHeadAdapter.this) {
                            headPosition = i;
                            break;
                        }
                    }

                    // The pre-increment targets the slot after the head: with the head at index 1,
                    // the adapter at 2 is removed and the new one is inserted at 2. An adapter
                    // must already sit in that slot.
                    delegateAdapter.removeAdapter(++headPosition);
                    List<ScheduleDetail> datas = findDetails(item.calendar);
                    // Both null (no matching day, or a lookup error) and an empty list show the
                    // empty view.
                    if (datas == null || datas.isEmpty()) {
                        delegateAdapter.addAdapter(headPosition, emptyAdapter);
                    } else {
                        scheduleAdapter.setDetails(datas);
                        delegateAdapter.addAdapter(headPosition, scheduleAdapter);
                    }

                    delegateAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private List<ScheduleDetail> findDetails(Calendar calendar) {
        // Builds an unpadded year-month-day text, e.g. month 3 and day 5 end in -3-5;
        // Calendar.MONTH counts from 0, hence the +1.
        String date = String.valueOf(calendar.get(Calendar.YEAR)) + "-" +
                String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-" +
                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        try {
            SimpleDateFormat dateFormat = DateUtil.DATE_FORMAT;
            // Parsing and reformatting with DateUtil.DATE_FORMAT puts the text in that format, so
            // it can be compared with rq.
            date = dateFormat.format(dateFormat.parse(date));
            // Returns the detail list of the first bean whose rq matches. A null scheduleData
            // throws inside the try, so the method returns null.
            for (SCHEDULEDATABean data : scheduleData) {
                if (date.equals(data.rq)) {
                    return data.detail;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The section is one row, the week strip itself.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 7;
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        private DateLinearLayout weekView;

        HeadViewHolder(View itemView) {
            super(itemView);
            weekView = (DateLinearLayout) itemView.findViewById(AppResources.id.schedule_week_day);
        }
    }
}
