/*
 * Derives the login state and a per-user preference key prefix from the stored user's id.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import android.text.TextUtils;

public class LifeManagerKeys {

    public static boolean isLogin() {
        return !TextUtils.isEmpty(UserManager.getUser().getUserId());
    }

    /**
     * 按用户区分的偏好设置键前缀
     */
    public static String getKeyPrefix() {
        // For example, user id "42" gives the prefix "42_".
        return UserManager.getUser().getUserId() + "_";
    }
}
