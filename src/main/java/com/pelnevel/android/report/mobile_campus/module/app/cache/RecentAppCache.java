/*
 * Keeps the app list, its fetch time and a list of recently used apps by turning them into Gson
 * JSON strings and storing them through AppCachePrefs. Each call serializes and parses anew, so
 * the class holds no state of its own beyond the record limit. addRecentApp reads the stored
 * recent list, edits it and writes it back, so two calls running at the same moment can lose one
 * of the updates.
 */
package com.pelnevel.android.report.mobile_campus.module.app.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:本地缓存记录最近使用应用
 */
public class RecentAppCache {
    /**
     * The cap on the recent-app list that addRecentApp keeps. It is not final.
     */
    private static int MAX_RECORD_NUM = 10;

    public void setLastFetchTime(long time) {
        // Negative times are dropped, so the last stored value stays. Zero is stored.
        if (time < 0l) {
            return;
        }
        AppCachePrefs.saveLastFetchTime(time + "");
    }

    public long getLastFetchTime() {
        String str = AppCachePrefs.getLastFetchTime();
        try {
            // A missing time or one that cannot be parsed reads as 0, the same value as a time
            // that was never fetched.
            return TextUtils.isEmpty(str) ? 0 : Long.parseLong(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public void saveAppList(List<YDAPPInfo> appInfoList) {
        // A null or empty list is not saved, so the previously cached list stays in place rather
        // than being cleared.
        if (appInfoList == null || appInfoList.size() == 0) {
            return;
        }
        String jsonValue = new Gson().toJson(appInfoList);
        AppCachePrefs.saveAppListJson(jsonValue);
    }

    public ArrayList<YDAPPInfo> getAppList() {
        Type appListType = new TypeToken<List<YDAPPInfo>>() {
        }.getType();
        String jsonStr = AppCachePrefs.getAppListJson();
        // Returns null rather than an empty list when no cache exists or reading failed, so
        // callers must check for null.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return new Gson().fromJson(jsonStr, appListType);
    }

    /**
     * 添加一个APP到最近使用应用集合中
     *
     * @param app APP对象
     */
    public void addRecentApp(YDAPPInfo.DATABean app) {
        // Null when nothing is stored yet: Gson returns null for an empty or null JSON string.
        List<YDAPPInfo.DATABean> list = getRecentApps();
        if (list != null) {
            // 当前记录达到规定数，移除最后一个
            if (list.size() == MAX_RECORD_NUM) {
                list.remove(list.size() - 1);
            }
            // 新app已存在于历史记录当中时，先从历史记录当中移除。
            List<YDAPPInfo.DATABean> singleList = new ArrayList<>();
            for (YDAPPInfo.DATABean item : list) {
                // Apps count as the same by YYMC alone, and only the first match is removed. app
                // and its YYMC must not be null.
                if (app.getYYMC().equals(item.getYYMC())) {
                    singleList.add(item);
                    break;
                }
            }
            list.removeAll(singleList);
            // 更新app记录到列表最前端
            list.add(0, app);
        } else {
            list = new ArrayList<>();
            list.add(app);
        }
        AppCachePrefs.saveRecentSearch(new Gson().toJson(list));
    }

    public void saveRecentApps(List<YDAPPInfo.DATABean> appList) {
        AppCachePrefs.saveRecentSearch(new Gson().toJson(appList));
    }

    public List<YDAPPInfo.DATABean> getRecentApps() {
        Type listType = new TypeToken<List<YDAPPInfo.DATABean>>() {
        }.getType();
        String str = AppCachePrefs.getRecentSearch();
        // Returns null when nothing is stored. Entries are whatever JSON was saved, so
        // saveRecentApps can store more than the cap.
        return new Gson().fromJson(str, listType);
    }
}
