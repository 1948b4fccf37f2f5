/*
 * Keeps timetable start dates in the "timetable_config" preferences, keyed by a caller string: a
 * table id from TimetableFetcher, or academic year plus term in getTermParams. It also computes
 * week numbers and the daily section times from these values.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 课表配置：保存每张课表的开学日期，计算教学周
 */
public class TimetableHelper extends PrefsBaseStore {

    public static void saveConfig(String key, String startDate) {
        getEditor("timetable_config").putString(key, startDate).commit();
    }

    public static String readConfig(String key, String defaultValue) {
        return getPreferences("timetable_config").getString(key, defaultValue);
    }

    /**
     * 一个学年学期的课表参数：学年（为空时取当前学年，8 月起为新学年）与存下的开学日期
     */
    public static TermParamsEntity getTermParams(String xn, String xq) {
        TermParamsEntity term = new TermParamsEntity();
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Calendar months are zero-based, so before August the academic year began in the previous
        // calendar year. In March of year Y, xn is "(Y-1)-Y"; from August on it is "Y-(Y+1)".
        int year = today.get(java.util.Calendar.YEAR) - (today.get(java.util.Calendar.MONTH) < java.util.Calendar.AUGUST ? 1 : 0);
        term.xn = TextUtils.isEmpty(xn) ? year + "-" + (year + 1) : xn;
        // xq is appended directly to xn with no separator to form the key.
        term.startDate = readConfig(term.xn + xq, null);
        return term;
    }

    /**
     * 开学日期（yyyy-MM-dd）所在周为第 0 周；没有配置或日期在开学前时返回 -1
     */
    public static int getWeekIndex(String startDate, Date date) {
        if (TextUtils.isEmpty(startDate)) {
            return -1;
        }
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(startDate).getTime();
            // Elapsed milliseconds divided by one day give whole days. Days 0 to 6 after the start
            // are week 0, and day 7 begins week 1.
            long days = (date.getTime() - start) / (24L * 60 * 60 * 1000);
            return days < 0 ? -1 : (int) (days / 7);
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * 一天的各节课（"08:00-08:45" 起，每节 45 分钟，课间 10 分钟，上午 4 节、下午 4 节、晚上 3 节）
     */
    public static List<String> getSectionList() {
        List<String> sections = new ArrayList<>();
        int[] starts = {8 * 60, 14 * 60, 19 * 60};
        int[] counts = {4, 4, 3};
        for (int part = 0; part < starts.length; part++) {
            // Sections start 55 minutes apart, 45 taught and 10 break. The morning gives
            // 08:00-08:45, 08:55-09:40, 09:50-10:35 and 10:45-11:30. Afternoon starts at 14:00 and
            // evening at 19:00.
            for (int i = 0, start = starts[part]; i < counts[part]; i++, start += 55) {
                sections.add(String.format(Locale.CHINA, "%02d:%02d-%02d:%02d", start / 60, start % 60, (start + 45) / 60, (start + 45) % 60));
            }
        }
        return sections;
    }
}
