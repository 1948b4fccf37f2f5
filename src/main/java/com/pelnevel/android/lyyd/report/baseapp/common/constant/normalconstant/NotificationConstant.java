/*
 * Hands out notification ids from an in-memory counter, so each new process starts again at 1001.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

/**
 * 本机通知的编号：每次取一个新的，通知互不覆盖
 */
public class NotificationConstant {
    private static int notificationId = 1000;

    public static synchronized int getNotificationId() {
        return ++notificationId;
    }
}
