/*
 * Wheel adapter that labels each index as a calendar day counted forward from the current date,
 * formatted as month, day and a Chinese weekday suffix. Each label is computed on demand, with
 * nothing cached.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.adapter.WheelViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期滚轮：第 0 项为今天，往后一年，显示 "MM月dd日 周X"
 */
public class MMDDWheelAdapter implements WheelViewAdapter {
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public MMDDWheelAdapter(Context context) {
    }

    @Override
    public int getItemsCount() {
        // 366 items: index 0 is today and index 365 is 365 days later, which is the same date one
        // year on in a non-leap span.
        return 366;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Each call reads the current clock, so labels move forward if the date changes while the
        // wheel is shown.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, index);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKDAYS,
        // whose first entry is Sunday.
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day.getTime()) + " 周" + WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
