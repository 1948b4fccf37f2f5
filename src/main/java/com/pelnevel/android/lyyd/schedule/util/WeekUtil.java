/*
 * Static helpers for schedule labels: they format a date with a fixed Chinese locale, join a start
 * and end time, and map any int to a weekday name.
 */
package com.pelnevel.android.lyyd.schedule.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeekUtil {

    /**
     * 按给定格式格式化日期（如 "EEEE" 为星期几）
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 开始与结束时间，如 "08:00-09:40"；缺少的一端为空
     */
    public static String formatTimeRange(String start, String end) {
        // A missing end keeps the dash: start "08:00" with end null gives "08:00-", and both null
        // give "-".
        return (start == null ? "" : start) + "-" + (end == null ? "" : end);
    }

    /**
     * 星期几的名称，week 为 0（周日）至 6
     */
    public static String weekdayName(int week) {
        // The double modulo keeps negative input in range: -1 gives (-1 % 7 + 7) % 7 = 6, and 8
        // gives 1.
        return com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil.weekNames[(week % 7 + 7) % 7];
    }
}
