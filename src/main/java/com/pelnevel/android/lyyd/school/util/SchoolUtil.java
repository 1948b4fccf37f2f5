/*
 * Schedules a repeating, roughly half-hourly broadcast of the locationCollect action to this app's
 * own package.
 */
package com.pelnevel.android.lyyd.school.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;

/**
 * 学校模块初始化：登录后定时发出定点定位的广播
 */
public class SchoolUtil {
    private static final long INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;

    public static void init(Context context) {
        // setPackage limits delivery to this app.
        Intent intent = new Intent(AppEnvironment.appNamePrefix + "locationCollect").setPackage(context.getPackageName());
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first alarm fires one interval from now, not immediately. Inexact repeating lets the
        // system batch it, and RTC_WAKEUP wakes the device. Calling init again with the same
        // intent and request code 0 replaces the earlier alarm rather than adding a second one.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, INTERVAL, pending);
    }
}
