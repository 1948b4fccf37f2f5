package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * 以服务器时间为准显示发布时间：1 分钟内为“刚刚”，1 小时内为“N分钟前”，1 天内为“N小时前”，
     * 更早的显示日期（pattern 为空时为 MM-dd HH:mm）
     */
    public static String formatTime(String time, String serverTime, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = format.parse(time);
            Date now = serverTime == null || serverTime.isEmpty() ? new Date() : format.parse(serverTime);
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
            return time == null ? "" : time;
        }
    }
}
