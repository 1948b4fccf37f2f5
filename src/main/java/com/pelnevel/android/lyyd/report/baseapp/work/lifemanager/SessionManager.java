/*
 * Session actions that BaseApplication forwards: logout with a message and an optional redirect,
 * and finishing the app.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager;

import android.app.Application;

/**
 * 会话管理：退出登录、结束应用
 */
public interface SessionManager {
    void logout(Application app, String msg, boolean redirect);

    void killApp(Application app);

    void finishApp(Application app);
}
