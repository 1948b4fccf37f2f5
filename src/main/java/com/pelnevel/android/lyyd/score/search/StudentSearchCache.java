package com.pelnevel.android.lyyd.score.search;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

/**
 * Stores the student search history as one string in the student_search preferences, under the key
 * LifeManagerKeys.getKeyPrefix(). An empty or null value is not saved and is logged instead.
 * Loading returns "" when nothing is stored and null if the read throws.
 */
public class StudentSearchCache extends PrefsBaseStore {
    public static void saveSearchHistory(String result) {
        if (TextUtils.isEmpty(result)) {
            LogUtil.d(StudentSearchCache.class, "method updateSearchList()：result  = null.");
            return;
        }
        // commit writes synchronously, so a loadSearchHistory call that follows sees the new
        // value.
        getEditor("student_search").putString(LifeManagerKeys.getKeyPrefix(), result).commit();
    }

    public static String loadSearchHistory() {
        try {
            return getPreferences("student_search").getString(LifeManagerKeys.getKeyPrefix(), "");
        } catch (Exception e) {
            return null;
        }
    }
}
