/*
 * Saves the device-verification flag as a boolean in the cur_user_info preferences, under the key
 * that buildKey makes from isVerifyDevice, and commits at once.
 */
package com.pelnevel.android.report.mobile_campus.commond.prefs;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;

public class DeviceVerifyPrefs extends PrefsBaseStore {

    public static void setVerifyDevice(boolean b){
        getEditor("cur_user_info").putBoolean(buildKey("isVerifyDevice"), b).commit();
    }
}
