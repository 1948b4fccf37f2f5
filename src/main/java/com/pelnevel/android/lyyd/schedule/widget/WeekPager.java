/*
 * A ViewPager that owns a WeekPagerAdapter created in its constructors. It passes term setup,
 * timetable refreshes, current-date queries and the date pick listener straight to that adapter.
 * initData sets the adapter again after loading, so the pager builds its pages afresh from the new
 * term data.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.schedule.adapter.WeekPagerAdapter;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;

import java.util.List;

/**
 * 周视图
 */
public class WeekPager extends ViewPager {
    private WeekPagerAdapter weekPagerAdapter;

    public WeekPager(Context context) {
        super(context);
        init();
    }

    public WeekPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The adapter exists from construction on, before any other method of the pager can run.
        weekPagerAdapter = new WeekPagerAdapter(getContext());
        setAdapter(weekPagerAdapter);
    }

    /**
     * 初始化数据
     *
     * @param paramsEntity 学期参数实体
     * @param todayDate    今天日期
     */
    public void initData(TermParamsEntity paramsEntity, String todayDate) {
        weekPagerAdapter.initData(paramsEntity, todayDate);
        // Setting the same adapter again makes the ViewPager drop its existing pages and ask the
        // adapter for new ones built from the loaded data.
        setAdapter(weekPagerAdapter);
    }

    /**
     * 获取当前显示的日期信息
     *
     * @return 当前显示的日期
     */
    public String getCurrentDate() {
        return weekPagerAdapter.getCurrentDate();
    }

    /**
     * 更新当前周数的课表数据
     *
     * @param curTimetable 当前周数的课表
     * @param currentItem  当前显示的星期
     */
    public void refreshWeekView(List<ScheduleItem> curTimetable, int currentItem) {
        if (weekPagerAdapter != null) {
            // Passes both arguments through unchanged; the adapter decides how the timetable and
            // the day index are applied to its pages.
            weekPagerAdapter.refreshWeekView(curTimetable, currentItem);
        }
    }

    /**
     * 设置日期选择监听器
     */
    public void setOnDatePickListener(WeekPagerAdapter.WeekDatePickListener listener) {
        weekPagerAdapter.setOnDatePickListener(listener);
    }
}
