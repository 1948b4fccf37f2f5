/*
 * Sends one explicit broadcast with the given action to each provider class, skipping null
 * entries; an empty array sends nothing.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.sdk;

import android.app.Application;
import android.content.Intent;

/**
 * 通知桌面小部件刷新（登录、退出时）
 */
public class WidgetUpdater {

    public static void refresh(Application app, String action, Class<?>[] providers) {
        for (Class<?> provider : providers) {
            if (provider != null) {
                app.sendBroadcast(new Intent(action).setClass(app, provider));
            }
        }
    }
}
