/*
 * Stand-in for the third-party crash-reporting service. No such service is available here: the collector
 * it creates keeps the custom parameters and writes uncaught crashes to the log before passing them on.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.crashcollector;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CrashCollectorFactory {

    public CrashCollector create() {
        return new CrashCollector() {
            private final Map<String, String> params = new HashMap<>();

            @Override
            public void init(Context context) {
                final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable error) {
                        Log.e("CrashCollector", "crash " + params, error);
                        if (next != null) {
                            next.uncaughtException(thread, error);
                        }
                    }
                });
            }

            @Override
            public void setCustomParam(String key, String value) {
                params.put(key, value);
            }
        };
    }
}
