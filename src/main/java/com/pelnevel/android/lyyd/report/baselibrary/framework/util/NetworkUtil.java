/*
 * Reports, through NotificationManagerCompat and the given Context, whether the user has allowed
 * this app's notifications.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 系统设置的状态
 */
public class NetworkUtil {

    /**
     * 应用的通知是否打开
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
