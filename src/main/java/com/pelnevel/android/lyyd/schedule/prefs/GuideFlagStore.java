/*
 * Reads and writes one boolean under the key "weekGuide" in the "schedule_guide" preferences; an
 * unset value reads as true.
 */
package com.pelnevel.android.lyyd.schedule.prefs;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;

/**
 * 日程页的周视图引导是否还要显示（关闭过一次后不再显示）
 */
public class GuideFlagStore extends PrefsBaseStore {
    private static final String PREFS = "schedule_guide";

    public static boolean isGuideEnabled() {
        return getPreferences(PREFS).getBoolean("weekGuide", true);
    }

    public static void setGuideEnabled(boolean enabled) {
        // commit writes synchronously before returning.
        getEditor(PREFS).putBoolean("weekGuide", enabled).commit();
    }
}
