/*
 * Opens private SharedPreferences files by name and keeps the two privacy flags in one fixed file.
 * The setters write with commit, so the value is on disk when they return.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * 偏好设置的基类，按文件名取 SharedPreferences；另存隐私协议的同意状态
 */
public class PrefsBaseStore {
    private static final String APP_PREFS = "mobile_campus_app";

    public static SharedPreferences getPreferences(String name) {
        return BaselibarayApplication.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String name) {
        return getPreferences(name).edit();
    }

    /**
     * 按当前用户区分的键
     */
    public static String buildKey(String key) {
        // The prefix comes from LifeManagerKeys at call time, so the same key built before and
        // after a user change can differ.
        return LifeManagerKeys.getKeyPrefix() + key;
    }

    public static boolean isPrivacyAgreed() {
        return getPreferences(APP_PREFS).getBoolean("privacyAgreed", false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        getEditor(APP_PREFS).putBoolean("privacyAgreed", agreed).commit();
    }

    public static boolean isPrivacyDialogNeeded() {
        // Defaults to true, so the dialog stays needed until false is stored; agreement, by
        // contrast, defaults to false.
        return getPreferences(APP_PREFS).getBoolean("privacyDialogNeeded", true);
    }

    public static void setPrivacyDialogNeeded(boolean needed) {
        getEditor(APP_PREFS).putBoolean("privacyDialogNeeded", needed).commit();
    }
}
