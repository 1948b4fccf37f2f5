/*
 * Its single step calls UserManager.getUser() and discards the result, so it matters only for its
 * effect inside UserManager.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.initializer;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;

/**
 * 启动时把保存的登录用户读入内存
 */
public class DataInitializer {

    public static void init() {
        UserManager.getUser();
    }
}
