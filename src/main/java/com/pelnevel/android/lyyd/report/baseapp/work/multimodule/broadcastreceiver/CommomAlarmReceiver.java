/*
 * Base class for alarm receivers. Subclasses implement onReceive and use these helpers to check
 * login, foreground state and open activities, build an intent, and post a notification that opens
 * it. All notifications go to the single "alarm" channel.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.broadcastreceiver;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * 定时广播的接收者：只在有用户登录时做事；可发通知，点开时打开应用或指定页面
 */
public abstract class CommomAlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "alarm";

    protected boolean isEnabled() {
        return LifeManagerKeys.isLogin();
    }

    /**
     * 应用正在前台
     */
    protected boolean OnForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills info for this process. The check is true only when the process
        // importance is IMPORTANCE_FOREGROUND.
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * 应用还有打开着的页面
     */
    protected boolean isAppAlive(Context context) {
        // Counts the activities tracked by BaselibarayApplication, so it can be false while the
        // process is still running.
        return BaselibarayApplication.getApplication().getActivitiesNum() > 0;
    }

    protected Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    protected Intent getActivityIntent(Context context, Class<?> activityClass) {
        return new Intent(context, activityClass);
    }

    protected void showNotification(Context context, Intent intent, String title, String text, String tickerText, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels are required from API 26. Creating the same id again reuses the existing
            // channel, and the title becomes the channel name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // NEW_TASK is needed because the activity is started from a notification, outside any
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // id also serves as the PendingIntent request code, so different ids keep separate
        // intents. FLAG_UPDATE_CURRENT refreshes the extras for the same id.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(tickerText)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
