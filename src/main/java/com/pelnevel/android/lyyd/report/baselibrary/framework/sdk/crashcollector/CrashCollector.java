/*
 * Contract for a crash-reporting SDK: init it with a context, then attach custom key-value
 * parameters.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.crashcollector;

import android.content.Context;

/**
 * 第三方崩溃收集 SDK 的接口
 */
public interface CrashCollector {
    void init(Context context);

    void setCustomParam(String key, String value);
}
