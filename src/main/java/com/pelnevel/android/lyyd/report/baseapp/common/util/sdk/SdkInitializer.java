/*
 * Hands startup settings to CrashUtil and, after login, tags crash reports with the current user's
 * id.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.sdk;

import android.app.Application;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.CrashUtil;

/**
 * 第三方 SDK 初始化
 */
public class SdkInitializer {

    public static void setup(Application app, boolean crashEnabled) {
        CrashUtil.init3(app, crashEnabled);
    }

    /**
     * 登录后把用户信息交给崩溃收集
     */
    public static void setup() {
        // Reads whatever user UserManager holds at the moment of the call.
        CrashUtil.setCustomParams2("userId", UserManager.getUser().getUserId());
    }
}
