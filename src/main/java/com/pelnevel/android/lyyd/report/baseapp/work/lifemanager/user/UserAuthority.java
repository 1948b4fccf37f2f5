/*
 * Admin check: the user must be logged in, and isAdmin must be exactly the string "true".
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

/**
 * 当前用户的权限
 */
public class UserAuthority {

    /**
     * 管理员可以上传、删除校园风光图片和点赞
     */
    public static boolean canManagePhotos() {
        return LifeManagerKeys.isLogin() && "true".equals(UserManager.getUser().getIsAdmin());
    }
}
