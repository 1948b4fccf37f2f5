/*
 * Stores three strings for the student location feature: a start time, an end time and the time of
 * the last data update. Each is kept under its own preferences name and key. Setters log and
 * ignore empty input, and otherwise commit the write at once. Getters return "" when nothing is
 * stored and null if the read throws.
 */
package com.pelnevel.android.lyyd.school.preference;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class StudentLocationPrefs extends PrefsBaseStore {

    /**
     * 设置起始时间
     */
    public static void setStartTime(String startTime) {
        // Empty or null input returns early, so the value stored before stays in place; these
        // setters cannot clear it.
        if (TextUtils.isEmpty(startTime)) {
            LogUtil.d(StudentLocationPrefs.class, "method updateSearchList()：result  = null.");
            return;
        }
        getEditor("student_location_startTime").putString("startTime", startTime).commit();
    }

    /**
     * 读取起始时间
     */
    public static String getStartTime() {
        try {
            // Callers see three outcomes: the stored string, "" when it was never set, and null
            // when the read throws.
            return getPreferences("student_location_startTime").getString("startTime", "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设置终止时间
     */
    public static void setEndTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            LogUtil.d(StudentLocationPrefs.class, "method updateSearchList()：result  = null.");
            return;
        }
        getEditor("student_location_endTime").putString("endTime", endTime).commit();

    }

    /**
     * 读取终止时间
     */
    public static String getEndTime() {
        try {
            return getPreferences("student_location_endTime").getString("endTime", "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设置上一次数据更新的时间
     */
    public static void setLastAlterTime(String lastAlterTime) {
        if (TextUtils.isEmpty(lastAlterTime)) {
            LogUtil.d(StudentLocationPrefs.class, "method updateSearchList()：result  = null.");
            return;
        }
        getEditor("student_location_lastTime").putString("lastAlterTime", lastAlterTime).commit();
    }

    /**
     * 读取上一次数据更新的时间
     */
    public static String getLastAlterTime() {
        try {
            return getPreferences("student_location_lastTime").getString("lastAlterTime", "");
        } catch (Exception e) {
            return null;
        }
    }
}
