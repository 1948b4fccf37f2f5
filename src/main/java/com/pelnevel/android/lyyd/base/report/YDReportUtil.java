/*
 * Enum singleton holding one StatisticsCountUploader. The two-argument recordClick fills in the
 * source "YDXY", and both overloads pass null as the last argument to countEvent.
 */
package com.pelnevel.android.lyyd.base.report;

import com.pelnevel.android.lyyd.base.analytics.statistics.api.StatisticsCountUploader;

/**
 * 应用点击次数统计，上报到学校服务器
 */
public enum YDReportUtil {
    INSTANCE;

    private final StatisticsCountUploader uploader = new StatisticsCountUploader();

    public void recordClick(String yyid, String actions) {
        recordClick("YDXY", yyid, actions);
    }

    public void recordClick(String source, String yyid, String actions) {
        uploader.countEvent(source, yyid, actions, null);
    }
}
