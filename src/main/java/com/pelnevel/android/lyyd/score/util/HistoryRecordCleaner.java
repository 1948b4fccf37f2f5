/*
 * Edits the stored student search history, a JSON list of HistoryRecord kept by
 * StudentSearchCache. delete loads, filters and writes back the whole list, and clear writes an
 * empty JSON array.
 */
package com.pelnevel.android.lyyd.score.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;
import com.pelnevel.android.lyyd.score.search.StudentSearchCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索过的学生（存在 StudentSearchCache 中）：删除一个或全部
 */
public class HistoryRecordCleaner {

    public static void delete(HistoryRecord record) {
        List<HistoryRecord> records = load();
        // Walks backwards so removals do not shift unvisited entries. Every entry with the same xh
        // is removed, and entries with a null xh are kept.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).xh != null && records.get(i).xh.equals(record.xh)) {
                records.remove(i);
            }
        }
        StudentSearchCache.saveSearchHistory(new Gson().toJson(records));
    }

    public static void clear() {
        StudentSearchCache.saveSearchHistory("[]");
    }

    private static List<HistoryRecord> load() {
        String json = StudentSearchCache.loadSearchHistory();
        // Missing or empty storage reads as an empty list, so callers never get null.
        List<HistoryRecord> records = json == null || json.isEmpty() ? null
                : new Gson().<List<HistoryRecord>>fromJson(json, new TypeToken<List<HistoryRecord>>() {
                }.getType());
        return records == null ? new ArrayList<HistoryRecord>() : records;
    }
}
