/*
 * An enum singleton holding the listener that decides, for each AppInfo, whether an app jump is
 * intercepted; getOnInterceptorListener returns null while no listener is stored.
 */
package com.pelnevel.android.report.mobile_campus.module.app.util;

import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;

/**
 * 应用跳转拦截：注册了监听时由监听决定是否拦截
 */
public enum AppJumpInterceptor {
    INSTANCE;

    private JumpInterceptListener listener;

    public interface JumpInterceptListener {
        <T extends AppInfo> boolean onIntercept(T app);
    }

    public JumpInterceptListener getOnInterceptorListener() {
        return listener;
    }
}
