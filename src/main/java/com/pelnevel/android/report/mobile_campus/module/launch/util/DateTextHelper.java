/*
 * Maps a month and day to a fixed holiday name by scanning two parallel tables, and returns an
 * empty string when nothing matches.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.util;

/**
 * 日期对应的节日名称，没有节日时为空
 */
public class DateTextHelper {
    private static final int[][] DATES = {{1, 1}, {3, 8}, {5, 1}, {5, 4}, {6, 1}, {9, 10}, {10, 1}};
    private static final String[] NAMES = {"元旦", "妇女节", "劳动节", "青年节", "儿童节", "教师节", "国庆节"};

    public String getDateText(int year, int month, int day, boolean lunar) {
        // Only month and day are compared; year and lunar are ignored, so May 1 gives the same
        // name in every year.
        for (int i = 0; i < DATES.length; i++) {
            if (DATES[i][0] == month && DATES[i][1] == day) {
                return NAMES[i];
            }
        }
        return "";
    }
}
