/*
 * Stand-in for the third-party analytics service (the statistics SDK the app reports page views and
 * events to). No such service is available here: the SDK it creates only writes each report to the log.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.statistics;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Map;

public class StatisticsSdkFactory {

    public StatisticsSdk create() {
        return new StatisticsSdk() {
            private void log(String what) {
                Log.d("StatisticsSdk", what);
            }

            @Override
            public void init(Context context, String appId, String appChannel) {
                log("init " + appId + " " + appChannel);
            }

            @Override
            public void onPageStart(String pageName) {
                log("pageStart " + pageName);
            }

            @Override
            public void onPageEnd(String pageName) {
                log("pageEnd " + pageName);
            }

            @Override
            public void onResume(Context context) {
            }

            @Override
            public void onPause(Context context) {
            }

            @Override
            public void onEvent(Context context, String eventCode) {
                log("event " + eventCode);
            }

            @Override
            public void onEventWithParams(Context context, String eventCode, Map<String, String> params) {
                log("event " + eventCode + " " + params);
            }

            @Override
            public void onEventValue(String eventId, String eventValue) {
                log("event " + eventId + "=" + eventValue);
            }

            @Override
            public void flush() {
            }

            @Override
            public void quit(Context context) {
                log("quit");
            }

            @Override
            public void sendFile(File file, String tag) {
                log("file " + file + " " + tag);
            }
        };
    }
}
