/*
 * Reads and flips the JPush service's on/off state for the app.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送开关
 */
public class PushUtil {

    public static boolean isPushEnabled(Context context) {
        return !JPushInterface.isPushStopped(context);
    }

    /**
     * 打开或关闭推送
     */
    public static void switchPush(Context context) {
        // Each call reverses the current state: stopped push resumes and running push stops. Two
        // calls in a row therefore restore the starting state.
        if (isPushEnabled(context)) {
            JPushInterface.stopPush(context);
        } else {
            JPushInterface.resumePush(context);
        }
    }
}
