/*
 * Persists selector data in the "mobile_campus_common_selector" preference file, with every key
 * given the LifeManagerKeys prefix. The search history is a list of strings stored as Gson JSON
 * under "historyList" through instance methods. The last selected user code is a plain string
 * under "lastSelectedUser" reached through static methods. Empty values are never written, so an
 * earlier value stays in place.
 */
package com.pelnevel.android.lyyd.base.prefs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.store.LogSource;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CampusSelectorPrefs extends PrefsBaseStore {
    /**
     * A null list is saved as an empty JSON array. Since toJson never returns an empty string
     * here, the write always happens and can clear earlier history.
     */
    public void saveHistoryList(List<String> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        writeHistoryJson(new Gson().toJson(list));
    }

    public List<String> getHistoryList() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        String json = readHistoryJson();
        // A missing entry reads as "". Gson returns null for empty input, so that case ends up as
        // a new empty list.
        List<String> list = (List<String>) new Gson().fromJson(json, type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private static String readHistoryJson() {
        String person;
        try {
            String s = "historyList";
            person = getPreferences("mobile_campus_common_selector").getString(LifeManagerKeys.getKeyPrefix() + s, "");
        } catch (Exception e) {
            person = "";
        }
        return person;
    }

    private static void writeHistoryJson(String jsonHis) {
        // Skips the write when the JSON is empty, leaving the stored history unchanged.
        if (TextUtils.isEmpty(jsonHis)) {
            LogUtil.d(LogSource.class, "method setGroupNameExpand()：result  = null.");
        } else {
            getEditor("mobile_campus_common_selector").putString(LifeManagerKeys.getKeyPrefix() + "historyList", jsonHis).commit();
        }
    }

    public static String getLastSelectedUser() {
        String person;
        try {
            String s = "lastSelectedUser";
            person = getPreferences("mobile_campus_common_selector").getString(LifeManagerKeys.getKeyPrefix() + s, "");
        } catch (Exception e) {
            person = "";
        }
        return person;
    }

    /**
     * An empty or null code is not written, so this method cannot clear the stored user and the
     * previous value remains.
     */
    public static void setLastSelectedUser(String userCode) {
        if (TextUtils.isEmpty(userCode)) {
            LogUtil.d(LogSource.class, "method setGroupNameExpand()：result  = null.");
        } else {
            getEditor("mobile_campus_common_selector").putString(LifeManagerKeys.getKeyPrefix() + "lastSelectedUser", userCode).commit();
        }
    }
}
