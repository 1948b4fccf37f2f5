/*
 * Date helpers built on shared SimpleDateFormat constants in the Chinese locale. They parse and
 * reformat strings, compare two times, count days between dates, name weekdays and describe how
 * long ago something happened. Most parse failures become a fallback value (0, the input string or
 * an empty string); only isInOrder lets the ParseException reach the caller.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {
    /**
     * DATE_FORMAT and DAY_FORMAT share one pattern, as do DEFAULT_FORMAT and DATE_TIME_PATTERN.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_PATTERN = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Ordered Sunday first, to match Calendar.DAY_OF_WEEK minus 1.
     */
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * 星期的名称，0 为周日
     */
    public static final String[] weekNames = WEEKDAYS;

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * 时间的毫秒数；无法解析时为 0
     */
    /**
     * 时间文字（yyyy-MM-dd HH:mm 起的部分）按 pattern 重排；pattern 为空时为 yyyy-MM-dd HH:mm，读不出时原样返回
     */
    public static String format(String time, String pattern) {
        try {
            // parse reads only the leading date, hour and minute, so any seconds after them are
            // ignored.
            Date date = DEFAULT_FORMAT.parse(time);
            // A null or empty pattern falls back to the input layout. An invalid pattern throws
            // IllegalArgumentException, and the catch below returns the input unchanged.
            return new SimpleDateFormat(pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm" : pattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    public static long parseMillis(SimpleDateFormat format, String time) {
        try {
            // A null time makes parse throw NullPointerException, which is caught like a parse
            // error.
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * start 不晚于 end
     */
    public static boolean isInOrder(String start, String end, SimpleDateFormat format) throws ParseException {
        // Equal times count as in order. If either string fails to parse, the ParseException goes
        // to the caller.
        return format.parse(start).getTime() <= format.parse(end).getTime();
    }

    /**
     * to 距 from 的天数（按日计）
     */
    public static int daysBetween(Date to, Date from) {
        // Rounds rather than truncating, so 36 hours gives 1.5 and then 2, and 23 hours across a
        // clock change still gives 1. The result is negative when to is before from.
        return (int) Math.round((to.getTime() - from.getTime()) / (24.0 * 60 * 60 * 1000));
    }

    /**
     * 把 time 从一种格式换成另一种；无法解析时原样返回
     */
    public static String convert(SimpleDateFormat from, SimpleDateFormat to, String time) {
        try {
            return to.format(from.parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /**
     * 星期几（"一"…"日"）；无法解析时为空
     */
    public static String getWeekday(SimpleDateFormat format, String time) {
        try {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(format.parse(time));
            // DAY_OF_WEEK is 1 for Sunday, so index 0 gives "日".
            return WEEKDAYS[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * 以服务器时间为准显示发布时间：1 分钟内为“刚刚”，1 小时内为“N分钟前”，1 天内为“N小时前”，
     * 更早的显示日期（pattern 为空时为 MM-dd HH:mm）
     */
    public static String formatTime(String time, String serverTime, String pattern) {
        // Both strings must include seconds, in the form HH:mm:ss after the date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = format.parse(time);
            // A null or empty server time falls back to the device clock.
            Date now = serverTime == null || serverTime.isEmpty() ? new Date() : format.parse(serverTime);
            // Integer division truncates: 90 seconds is 1 minute, giving "1分钟前", and 150 minutes
            // is 2 hours, giving "2小时前". A time ahead of now gives a negative value and therefore
            // "刚刚".
            long minutes = (now.getTime() - date.getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            }
            return new SimpleDateFormat(pattern == null || pattern.isEmpty() ? "MM-dd HH:mm" : pattern, Locale.CHINA).format(date);
        } catch (ParseException | NullPointerException e) {
            // On a parse failure the raw text is shown, and null becomes an empty string.
            return time == null ? "" : time;
        }
    }
}
