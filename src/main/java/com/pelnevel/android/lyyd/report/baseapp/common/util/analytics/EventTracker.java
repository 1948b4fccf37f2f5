/*
 * Provides thin static wrappers that forward event tracking to StatisticsUtil without changing the
 * arguments, so the app has one place to send events through.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.analytics;

import android.app.Application;
import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StatisticsUtil;

import java.util.Map;

/**
 * 用户行为统计（事件埋点）
 */
public class EventTracker extends StatisticsUtil {

    /**
     * enabled 为 false 时不启用统计；学校 id 作为渠道
     */
    public static void init(boolean enabled, Application app, String appKey, String schoolId) {
        initCollect(enabled, app, appKey, schoolId);
    }

    public static void onEvent(Context context, String eventCode) {
        // Without params the call goes to countKeyEvent2; with params it goes to
        // countKeyEventWithParams.
        countKeyEvent2(context, eventCode);
    }

    public static void onEvent(Context context, String eventCode, Map<String, String> params) {
        countKeyEventWithParams(context, eventCode, params);
    }

    public static void logEvent(String eventId) {
        // Forwards with an empty string as the second argument and takes no Context on this path.
        countEvent(eventId, "");
    }
}
