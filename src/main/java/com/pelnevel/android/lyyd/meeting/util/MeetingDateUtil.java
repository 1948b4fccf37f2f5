/*
 * Builds the date texts for the week-plan header: a full Chinese date, or a weekday name after a
 * caller-given prefix.
 */
package com.pelnevel.android.lyyd.meeting.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 周计划页头的日期文字
 */
public class MeetingDateUtil {
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * "yyyy年M月d日"
     */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
    }

    /**
     * 星期几，以 prefix 开头，例如 "星期三"
     */
    public static String format(Date date, String prefix) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKDAYS;
        // a Wednesday gives 4 - 1 = 3, which is "三".
        return prefix + WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
