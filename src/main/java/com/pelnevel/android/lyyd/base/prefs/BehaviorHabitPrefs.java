/*
 * Reads and writes int, boolean and string values in the "common_behavior_habit" preference file
 * through static helpers. Boolean and string keys get the LifeManagerKeys prefix, but int keys are
 * stored without it. Reads that throw fall back to their defaults: 2, true or "". Writes with an
 * empty name are skipped with a debug log. Other writes are committed synchronously.
 */
package com.pelnevel.android.lyyd.base.prefs;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.store.LogSource;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class BehaviorHabitPrefs extends PrefsBaseStore {

    public static int getHabitInt(String name) {
        int result;
        try {
            // The int key has no prefix, so every prefix shares one value. It reads 2 when the key
            // is missing.
            result = getPreferences("common_behavior_habit").getInt(name, 2);
        } catch (Exception e) {
            result = 2;
        }
        return result;
    }

    public static void putHabitInt(String name, int result) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.d(LogSource.class, "method setGroupNameExpand()：result  = null.");
        } else {
            // commit writes to storage before returning, so the call blocks the calling thread.
            getEditor("common_behavior_habit").putInt(name, result).commit();
        }
    }


    public static boolean getHabitBoolean(String name) {
        boolean result;
        try {
            // The prefixed key gives each prefix its own entry, and a missing entry reads as true.
            result = getPreferences("common_behavior_habit").getBoolean(LifeManagerKeys.getKeyPrefix() + name, true);
        } catch (Exception e) {
            result = true;
        }
        return result;
    }

    public static void putHabitBoolean(String name, boolean result) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.d(LogSource.class, "method setGroupNameExpand()：result  = null.");
        } else {
            getEditor("common_behavior_habit").putBoolean(LifeManagerKeys.getKeyPrefix() + name, result).commit();
        }
    }

    public static String getHabitString(String name) {
        String result;
        try {
            // A missing entry reads as the empty string, so a stored empty string cannot be told
            // apart from no value.
            result = getPreferences("common_behavior_habit").getString(LifeManagerKeys.getKeyPrefix() + name, "");
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    public static void putHabitString(String name, String result) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.d(LogSource.class, "method setGroupNameExpand()：result  = null.");
        } else {
            // In Android SharedPreferences, putString with a null value removes the key instead of
            // storing it.
            getEditor("common_behavior_habit").putString(LifeManagerKeys.getKeyPrefix() + name, result).commit();
        }
    }
}
