/*
 * Factory that builds a new AppLifecycleHandler for app startup and a new SessionHandler for
 * logout and exit on each call; neither is cached.
 */
package com.pelnevel.android.lyyd.report.config.setup.impl;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.AppLifecycle;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.LifeManagerFactory;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.SessionManager;

public class LifeManagerFactoryImpl implements LifeManagerFactory {
    @Override
    public AppLifecycle createAppLifecycle() {
        return new AppLifecycleHandler();
    }

    @Override
    public SessionManager createSessionManager() {
        return new SessionHandler();
    }
}
