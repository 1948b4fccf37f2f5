/*
 * Keeps the contact search history as one JSON array in preferences. Reads and writes always
 * replace the whole list: addHistory loads it, edits it and saves it back.
 */
package com.pelnevel.android.lyyd.contact.cache;

import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 通讯录搜索历史，按用户保存，最近的在前，同名只留一条
 */
public class SearchHistoryStore extends PrefsBaseStore {
    private static final String PREFS = "contact_search_history";

    /**
     * If nothing is stored yet, this returns an empty list instead of null.
     */
    public List<SearchAddressBook.AddressBookListBean> getHistory() {
        String json = getPreferences(PREFS).getString(buildKey("history"), null);
        // The parsed array is copied into an ArrayList so callers, and addHistory, can insert into
        // it and remove from it.
        return json == null ? new ArrayList<SearchAddressBook.AddressBookListBean>()
                : new ArrayList<>(Arrays.asList(JsonUtil.fromJson(json, SearchAddressBook.AddressBookListBean[].class)));
    }

    /**
     * Example: stored [A, B, C] plus B gives [B, A, C]. The list has no size limit.
     */
    public void addHistory(SearchAddressBook.AddressBookListBean item) {
        List<SearchAddressBook.AddressBookListBean> history = getHistory();
        // Items are matched by XM alone, and every stored item with that XM is removed.
        for (Iterator<SearchAddressBook.AddressBookListBean> it = history.iterator(); it.hasNext(); ) {
            if (it.next().XM.equals(item.XM)) {
                it.remove();
            }
        }
        // Inserting at index 0 puts the newest item first.
        history.add(0, item);
        saveHistory(history);
    }

    /**
     * The list passed in replaces the stored history.
     */
    public void saveHistory(List<SearchAddressBook.AddressBookListBean> history) {
        getEditor(PREFS).putString(buildKey("history"), JsonUtil.toJson(history)).commit();
    }
}
