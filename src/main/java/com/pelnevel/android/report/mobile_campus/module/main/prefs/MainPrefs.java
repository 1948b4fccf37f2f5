/*
 * Stores and reads one boolean home-message flag in the "cur_user_info" preferences, under a key
 * built by buildKey.
 */
package com.pelnevel.android.report.mobile_campus.module.main.prefs;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;

public class MainPrefs extends PrefsBaseStore {

    public static void setMainMessageFlag(boolean flag) {
        getEditor("cur_user_info").putBoolean(buildKey("mainMessage"), flag).commit();
    }

    public static boolean getMainMessageFlag() {
        // Returns false until setMainMessageFlag has stored a value.
        return getPreferences("cur_user_info").getBoolean(buildKey("mainMessage"), false);
    }
}
