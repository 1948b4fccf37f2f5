/*
 * Turns start and end timestamps in "yyyy-MM-dd HH:mm" form into display text, using a shorter
 * form when both fall on one day. If either side is null or fails to parse, the raw strings are
 * shown instead.
 */
package com.pelnevel.android.lyyd.meeting.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会议时间段的显示：同一天为 "yyyy-MM-dd HH:mm-HH:mm"，跨天为 "yyyy-MM-dd HH:mm 至 yyyy-MM-dd HH:mm"
 */
public class TimeRangeFormat {

    public static String format(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        // Raw fallback: a null start becomes empty, and a null end drops the " 至 " part entirely.
        if (startDate == null || endDate == null) {
            return (start == null ? "" : start) + (end == null ? "" : " 至 " + end);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Days are compared as formatted strings; start 09:00 and end 11:30 on the same day give
        // "<day> 09:00-11:30".
        if (day.format(startDate).equals(day.format(endDate))) {
            return day.format(startDate) + " " + time.format(startDate) + "-" + time.format(endDate);
        }
        return day.format(startDate) + " " + time.format(startDate) + " 至 " + day.format(endDate) + " " + time.format(endDate);
    }

    /**
     * 列表中只显示时刻 "HH:mm-HH:mm"
     */
    public static String formatRange(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        if (startDate == null || endDate == null) {
            // On this path format also fails to parse and returns its raw-string form.
            return format(start, end);
        }
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return time.format(startDate) + "-" + time.format(endDate);
    }

    private static Date parse(String value) {
        try {
            // DateFormat.parse(String) reads from the start only, so trailing text after a valid
            // prefix still parses.
            return value == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
