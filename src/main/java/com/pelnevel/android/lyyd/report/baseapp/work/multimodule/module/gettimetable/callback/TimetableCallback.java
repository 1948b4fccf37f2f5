/*
 * Receives TimetableFetcher's outcome; errors from it always carry code -1 and the server message.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.callback;

/**
 * 课表同步结果
 */
public interface TimetableCallback {
    void onError(int code, String msg);

    void onResult(int authentication, String tableId, String tableName);
}
