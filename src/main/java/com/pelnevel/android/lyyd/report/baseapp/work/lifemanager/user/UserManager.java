/*
 * Holds the current UserEntity in a static field, backed by JSON under "user" in the
 * "lifemanager_user" preferences. getUser loads it lazily on first use, and setUser replaces both
 * copies. Both methods are synchronized on the class, so loading and replacing never interleave.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

/**
 * 当前登录用户，保存在偏好设置中，应用重启后仍然有效
 */
public class UserManager {
    private static final String PREFS = "lifemanager_user";
    private static UserEntity user;

    public static synchronized UserEntity getUser() {
        if (user == null) {
            String json = prefs().getString("user", null);
            // With nothing stored, an empty UserEntity is cached; its null userId makes isLogin
            // false.
            user = json == null ? new UserEntity() : JsonUtil.fromJson(json, UserEntity.class);
        }
        return user;
    }

    public static synchronized void setUser(UserEntity entity) {
        user = entity;
        // commit writes synchronously, so the user is stored before setUser returns.
        prefs().edit().putString("user", JsonUtil.toJson(entity)).commit();
    }

    /**
     * 加密网页访问令牌所用的密钥：当前会话的 session_key
     */
    public static String getSessionKey(UserEntity entity, boolean fromCache) {
        // A null entity means the current user.
        return (entity == null ? getUser() : entity).getSession_key();
    }

    /**
     * 设备唯一标识
     */
    public static String getUniqueCode() {
        return DeviceUtil.getDeviceId(BaselibarayApplication.getApplication());
    }

    private static SharedPreferences prefs() {
        return BaselibarayApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
