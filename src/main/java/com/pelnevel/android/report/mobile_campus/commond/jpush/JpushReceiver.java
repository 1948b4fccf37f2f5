/*
 * Handles broadcasts from the JPush client. Registration, custom-message and rich-push callbacks
 * are only logged. A displayed notification refreshes the current page through a local broadcast
 * and raises the launcher badge. When the user opens a notification, openFromPush parses the extra
 * JSON into a JPushExtraBean. If an app task is already in front, it routes inside the app with
 * JPushRouteUtil; otherwise it starts CampusFirstActivity with the bean under jpush_extra. The
 * badge count lives in BadgeHelper's static field and is shared across calls.
 */
package com.pelnevel.android.report.mobile_campus.commond.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ReceiverUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.badge.BadgeHelper;
import com.pelnevel.android.report.mobile_campus.module.launch.view.CampusFirstActivity;
import com.pelnevel.android.report.mobile_campus.module.main.prefs.MainPrefs;

import java.util.List;

public class JpushReceiver extends BroadcastReceiver {

    /**
     * Renders every bundle entry as a key-value line for the log; the notification ID is read with
     * getInt, and other keys are read by their stored value.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    //启动app
    public static void openFromPush(Context context, Bundle bundle){
        // A parse failure or a missing EXTRA leaves the bean null, and the app opens on its main
        // screen.
        JPushExtraBean extra = null;
        String json = bundle.getString("cn.jpush.android.EXTRA");
        try {
            extra = new Gson().fromJson(json, JPushExtraBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (extra != null) {
            extra.TITLE = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            extra.CONTENT = bundle.getString("cn.jpush.android.ALERT");
        }

        // In the foreground the bean, which may be null, is routed at once without starting a new
        // activity.
        boolean forward = isAppInForeground(context);
        if (forward) {
            JPushRouteUtil.INSTANCE.route(context, extra);
        } else {
            Intent launch = new Intent(Intent.ACTION_MAIN);
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
            launch.setClass(context, CampusFirstActivity.class);
            launch.putExtra("jpush_extra", extra);
            // NEW_TASK is required to start an activity from a receiver context. ACTION_MAIN with
            // the launcher category and RESET_TASK_IF_NEEDED bring the app up as a launcher tap
            // would.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launch);
        }
    }

    /**
     * Scans up to 100 running tasks and returns true as soon as one has both its top and base
     * activity in this app's package; with no ActivityManager it reports false.
     */
    private static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);//获取ActivityManager
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);//获得系统里正在运行的任务
            String pkgName = context.getPackageName();
            for (ActivityManager.RunningTaskInfo info : tasks) {
                if (      info.topActivity.getPackageName().equals(pkgName)     //系统中最顶层的activity
                        && info.baseActivity.getPackageName().equals(pkgName)) {  //启动该任务中最底层的activity
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The main-screen message flag is set for every broadcast received here, before the action
        // is checked, including registration events.
        MainPrefs.setMainMessageFlag(true);
        LogUtil.log(JpushReceiver.class, "onReceive2 - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtil.log(JpushReceiver.class, "接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            LogUtil.log(JpushReceiver.class, "接收到推送下来的自定义消息: " + message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.log(JpushReceiver.class, "接收到推送下来的通知");

            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtil.log(JpushReceiver.class, "接收到推送下来的通知的ID: " + notifactionId);
            Log.e("极光数据", bundle.getString("cn.jpush.android.EXTRA") + "");

                //收到消息刷新相应页面
                String broadcastAction = ReceiverUtil.getRefreshAction(context);
                if (!TextUtils.isEmpty(broadcastAction)) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(broadcastAction));
                }
            // The count is raised first so the badge shows the new clamped value.
            bumpUnreadCount();
            BadgeHelper.setBadgeCount(context, BadgeHelper.badgeCount);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            openFromPush(context, bundle);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            LogUtil.log(JpushReceiver.class, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + extra);
        }
    }

    //计算在当前数量上 +1
    private void bumpUnreadCount(){
        // Adds one and clamps to the range 0 to 99: 5 becomes 6, 99 stays 99 because 100 is
        // capped, and a negative count such as -5 becomes 0.
        BadgeHelper.badgeCount = Math.max(0, Math.min(BadgeHelper.badgeCount + 1, 99));
    }

}
