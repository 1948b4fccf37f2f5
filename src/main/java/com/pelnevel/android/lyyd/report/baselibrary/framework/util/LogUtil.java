/*
 * Sends messages to Android's log at debug, info, warn or error level. The tag is a class's simple
 * name, a numbered tag or a fixed tag, and every log overload writes at debug level.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.util.Log;

/**
 * 日志工具类，按调用者的类名或编号作标签输出
 */
public class LogUtil {

    public static void d(Class<?> clazz, String msg) {
        // String.valueOf turns a null message into the text "null", so Log always receives a
        // string.
        Log.d(clazz.getSimpleName(), String.valueOf(msg));
    }

    public static void info(Class<?> clazz, String msg) {
        Log.i(clazz.getSimpleName(), String.valueOf(msg));
    }

    public static void warn(Class<?> clazz, String msg) {
        Log.w(clazz.getSimpleName(), String.valueOf(msg));
    }

    public static void error(Class<?> clazz, String msg) {
        Log.e(clazz.getSimpleName(), String.valueOf(msg));
    }

    public static void log(Class<?> clazz, String msg) {
        d(clazz, msg);
    }

    public static void log(int id, String msg) {
        // For id 7 the tag is "LogUtil-7".
        Log.d("LogUtil-" + id, String.valueOf(msg));
    }

    public static void log(boolean enabled, String msg) {
        if (enabled) {
            Log.d("LogUtil", String.valueOf(msg));
        }
    }
}
