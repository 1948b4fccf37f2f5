/*
 * Holds two app-wide static settings: the factory that supplies the lifecycle and session
 * handlers, and the activity class used as the launch screen.
 */
package com.pelnevel.android.lyyd.report.config;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.LifeManagerFactory;
import com.pelnevel.android.lyyd.report.config.setup.impl.LifeManagerFactoryImpl;
import com.pelnevel.android.report.mobile_campus.module.launch.view.CampusFirstActivity;

public class AppConfig {
    public static LifeManagerFactory lifeManagerFactory = new LifeManagerFactoryImpl();
    public static Class launchActivity = CampusFirstActivity.class;//application launch activity
}
