/*
 * Contract for an analytics SDK: init with an app id and channel, page start and end, resume and
 * pause with a context, events with parameters or a value, flush, quit, and sending a file with a
 * tag.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.statistics;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * 第三方统计 SDK 的接口
 */
public interface StatisticsSdk {
    void init(Context context, String appId, String appChannel);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void onResume(Context context);

    void onPause(Context context);

    void onEvent(Context context, String eventCode);

    void onEventWithParams(Context context, String eventCode, Map<String, String> params);

    void onEventValue(String eventId, String eventValue);

    void flush();

    void quit(Context context);

    void sendFile(File file, String tag);
}
