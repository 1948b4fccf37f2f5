/*
 * The week-plan tab: a header of week pages across the term, and below it a list of the chosen
 * day's plans. initData first fetches the timetable config for the term start date, then showTerm
 * sets up the pager, jumps to the week holding selectedDate and loads that week; paging later
 * loads the week from that page's Monday. Each load replaces weekPlans and the week marks, then
 * selectDate rebuilds the list. items and the adapter stay in step, so a tap at row n opens
 * items.get(n).
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.adapter.WeekPagerAdapter;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.util.TimeRangeFormat;
import com.pelnevel.android.lyyd.meeting.widget.MeetingWeekDateView;
import com.pelnevel.android.lyyd.meeting.widget.MeetingWeekPager;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.callback.TimetableCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.fetcher.TimetableFetcher;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 周计划：按教学周翻页的日期行，有周计划的日子带标记；列出所选日子的周计划，点击查看详情
 */
public class MeetingWeekPlanFragment extends BaseFragmentEx {
    /**
     * One pattern for every day string: selectedDate, the term start, the dates sent to
     * getWeekPlan and those compared with ScheduleItem.rq.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final MeetingApi api = new MeetingApi();
    /**
     * Handed to weekDateView in showTerm; its startDate is also what mondayOf counts weeks from.
     */
    private final TermParamsEntity term = new TermParamsEntity();
    /**
     * Parallel to the adapter's rows: index n in both is the same plan, which the click listener
     * relies on.
     */
    private final List<ScheduleItem.DetailBean> items = new ArrayList<>();
    private MeetingWeekDateView weekDateView;
    private MeetingWeekPager weekPager;
    private MultiStateView stateView;
    private ArrayAdapter<String> adapter;
    /**
     * Replaced wholesale by each successful week load; selectDate filters it by day.
     */
    private List<ScheduleItem> weekPlans = new ArrayList<>();
    /**
     * Starts as today in initViews, then follows the last picked or loaded day.
     */
    private String selectedDate;

    public static MeetingWeekPlanFragment newInstance() {
        MeetingWeekPlanFragment fragment = new MeetingWeekPlanFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return MeetingResources.LayoutIds.mobile_campus_meeting_fragment_week_plan;
    }

    @Override
    public void initViews() {
        ViewGroup header = findView(MeetingResources.IdRes2.layoutContainer);
        weekDateView = new MeetingWeekDateView(context, header);
        weekPager = header.findViewById(MeetingResources.IdRes.meeting_schedule_pager);
        stateView = findView(MeetingResources.IdRes2.common_multi_state_view);
        ListView listView = findView(MeetingResources.IdRes2.mListView);
        // text1 only: each row holds title and time/place in one string split by a newline.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position maps straight into items because selectDate fills items and adapter in
                // the same order.
                bundle.putString("xlh", items.get(position).xlh);
                bundle.putString("TASK_TYPE", items.get(position).task_type);
                navigate(context, RouteKeys.meetingWeekdetail, bundle);
            }
        });
        // Today in yyyy-MM-dd is the first selected day.
        selectedDate = format.format(Calendar.getInstance().getTime());
    }

    @Override
    public void initData() {
        // The term start is read from the config of the returned tableId; on error showTerm gets
        // null and the page still builds.
        new TimetableFetcher(new TimetableCallback() {
            @Override
            public void onError(int code, String msg) {
                showTerm(null);
            }

            @Override
            public void onResult(int authentication, String tableId, String tableName) {
                showTerm(TimetableHelper.readConfig(tableId, null));
            }
        }).fetch();
    }

    /**
     * 以开学日期分教学周；没有学期时从本周起
     */
    private void showTerm(String startDate) {
        // Set before setTermParams, so weekDateView gets this start date with the term.
        term.startDate = startDate;
        weekDateView.setTermParams(term, selectedDate);
        weekPager.setOnDatePickListener(new WeekPagerAdapter.OnDatePickListener() {
            @Override
            public void onDatePick(String date) {
                selectDate(date);
            }
        });
        // weekOf returns a 0-based page, shown to the user as week + 1; the third page, index 2,
        // reads as week 3.
        int week = ((WeekPagerAdapter) weekPager.getAdapter()).weekOf(selectedDate);
        weekDateView.selectPage(week);
        weekDateView.setWeekNumber(week + 1);
        // Registered after the first page is chosen, so only the chosen day's week loads at first.
        weekDateView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                weekDateView.setWeekNumber(position + 1);
                loadWeek(mondayOf(position));
            }
        });
        // The first load sends selectedDate itself, so the list shows that day; later page loads
        // send the page's Monday, which then becomes the selected day.
        loadWeek(selectedDate);
    }

    /**
     * Monday of the week-th week after the term start's week: fixing DAY_OF_WEEK to Monday moves
     * within that week, then 7 days are added per page. A start on a Wednesday with week 2 gives
     * that week's Monday plus 14 days. A null or unparsable start counts from today's week.
     */
    private String mondayOf(int week) {
        Calendar day = Calendar.getInstance();
        try {
            if (term.startDate != null) {
                day.setTime(format.parse(term.startDate));
            }
        } catch (java.text.ParseException e) {
            // today
        }
        // With a Sunday-first week, a Sunday start would move forward to the next Monday;
        // Monday-first keeps it in the same week.
        day.setFirstDayOfWeek(Calendar.MONDAY);
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // add carries across month and year ends, so late pages still give valid dates.
        day.add(Calendar.DAY_OF_YEAR, week * 7);
        return format.format(day.getTime());
    }

    /**
     * date is final so the response selects the day it was asked for.
     */
    private void loadWeek(final String date) {
        api.setWeekPlanCallback(new ListCallback<ScheduleItem>(ScheduleItem.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<ScheduleItem> data, Object tag) {
                // Replaced, not merged, so only days of the last loaded week can be found by
                // selectDate.
                weekPlans = data;
                weekPager.refreshWeekView(data, weekPager.getCurrentItem());
                selectDate(date);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
                // A failure keeps the old weekPlans and list; only the state view changes.
                showErrorView(stateView);
            }
        }).getWeekPlan(date);
    }

    /**
     * Rebuilds items and the adapter together from weekPlans for one day. A day missing from the
     * loaded week or with no detail shows the empty view. Date taps from the pager call this
     * without reloading, so a tapped day outside weekPlans shows empty.
     */
    private void selectDate(String date) {
        selectedDate = date;
        weekDateView.setDate(date);
        items.clear();
        adapter.clear();
        for (ScheduleItem day : weekPlans) {
            // rq must equal date exactly, so both need the yyyy-MM-dd form.
            if (date.equals(day.rq) && day.detail != null) {
                for (ScheduleItem.DetailBean item : day.detail) {
                    items.add(item);
                    // Row text is title, newline, the TimeRangeFormat.format range, two spaces,
                    // then address.
                    adapter.add(item.title + "\n" + TimeRangeFormat.format(item.kssj, item.jssj) + "  " + item.address);
                }
            }
        }
        if (items.isEmpty()) {
            showEmptyView(stateView);
        } else {
            showContentView(stateView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending week load once the view is gone.
        api.cancel();
    }

    @Override
    public boolean parseArguments(Bundle arguments) {
        // No arguments are read; newInstance passes an empty Bundle.
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
