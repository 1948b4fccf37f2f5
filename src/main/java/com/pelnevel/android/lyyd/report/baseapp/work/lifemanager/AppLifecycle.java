/*
 * Startup hooks. BaseApplication.onCreate calls init once, after all route groups are registered,
 * on the instance made by AppConfig's factory.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager;

import android.app.Application;

/**
 * 应用启动、登录等时刻的初始化工作
 */
public interface AppLifecycle {
    void init(Application app);

    void registerWidgets(Application app);

    void onSchoolChanged(Application app, Object param);

    Class getMainActivity();
}
