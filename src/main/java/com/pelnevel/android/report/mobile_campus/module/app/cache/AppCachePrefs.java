/*
 * Stores three per-user strings in the "app_search" preferences file: the recent-app list, the
 * cached app list JSON and the time of the last fetch. Every key starts with the current user's
 * key prefix, so different users do not read each other's data. Writers ignore empty input and
 * only log it, which leaves any earlier value in place. Readers return "" when no value is stored
 * and null when reading throws.
 */
package com.pelnevel.android.report.mobile_campus.module.app.cache;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.store.LogSource;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class AppCachePrefs extends PrefsBaseStore {
    /**
     * 保存最近搜索记录
     */
    public static void saveRecentSearch(String result) {
        if (TextUtils.isEmpty(result)) {
            LogUtil.error(LogSource.class, "method updateResultList()：result  = null.");
            return;
        }
        getEditor("app_search").putString(LifeManagerKeys.getKeyPrefix(), result).commit();
    }

    /**
     * 最近搜索记录
     */
    public static String getRecentSearch() {
        // Callers must handle two empty results: "" when nothing is stored and null if reading the
        // preferences fails.
        try {
            return getPreferences("app_search").getString(LifeManagerKeys.getKeyPrefix(), "");
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveAppListJson(String result) {
        if (TextUtils.isEmpty(result)) {
            LogUtil.error(LogSource.class, "method updateResultList()：result  = null.");
            return;
        }
        // Adds the "app_list_cache" suffix to the user prefix, so this entry shares the file with
        // the recent-search entry without overwriting it.
        getEditor("app_search").putString(LifeManagerKeys.getKeyPrefix() + "app_list_cache", result).commit();
    }

    public static String getAppListJson() {
        try {
            return getPreferences("app_search").getString(LifeManagerKeys.getKeyPrefix() + "app_list_cache", "");
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveLastFetchTime(String result) {
        if (TextUtils.isEmpty(result)) {
            LogUtil.error(LogSource.class, "method updateResultList()：result  = null.");
            return;
        }
        // The time is stored as a string; RecentAppCache turns it back into a long.
        getEditor("app_search").putString(LifeManagerKeys.getKeyPrefix() + "get_app_list_time", result).commit();
    }

    public static String getLastFetchTime() {
        try {
            return getPreferences("app_search").getString(LifeManagerKeys.getKeyPrefix() + "get_app_list_time", "");
        } catch (Exception e) {
            return null;
        }
    }
}
