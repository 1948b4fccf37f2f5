/*
 * Supplies the AppLifecycle and SessionManager that BaseApplication creates in onCreate.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager;

public interface LifeManagerFactory {
    AppLifecycle createAppLifecycle();

    SessionManager createSessionManager();
}
