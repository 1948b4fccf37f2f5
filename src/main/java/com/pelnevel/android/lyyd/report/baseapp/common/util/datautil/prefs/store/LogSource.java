/*
 * Stores the last login account as "lastAccount" in the "login_record" preferences. getLastAccount
 * returns an empty string until setLastAccount has written a value.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.store;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;

/**
 * 登录记录
 */
public class LogSource extends PrefsBaseStore {

    public static String getLastAccount() {
        return getPreferences("login_record").getString("lastAccount", "");
    }

    public static void setLastAccount(String account) {
        getEditor("login_record").putString("lastAccount", account).commit();
    }
}
