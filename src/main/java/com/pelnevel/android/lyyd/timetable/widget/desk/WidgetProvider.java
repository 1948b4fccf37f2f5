/*
 * Keeps the title of the desktop timetable widget in step with login state. Every broadcast this
 * provider receives rebuilds the title for all of its widget instances: the user's name while
 * logged in, otherwise the login-tips string.
 */
package com.pelnevel.android.lyyd.timetable.widget.desk;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 桌面课表小部件：登录、退出时刷新显示的用户
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Any broadcast delivered here, not just update requests, leads to a refresh of every
        // instance registered for this provider class.
        onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.timetable_widget_desk);
        views.setTextViewText(R.id.timetable_widget_title, LifeManagerKeys.isLogin()
                ? UserManager.getUser().getUserName() : context.getString(R.string.mobile_campus_login_tips));
        // A new RemoteViews that sets only the title replaces the views of every given widget id.
        manager.updateAppWidget(widgetIds, views);
    }
}
