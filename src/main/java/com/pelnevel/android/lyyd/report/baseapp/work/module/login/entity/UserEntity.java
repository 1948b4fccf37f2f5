/*
 * Login user data that UserManager saves and reloads as JSON. Apart from avatar, nothing can be
 * changed once the object is built.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 登录用户
 */
public class UserEntity implements IEntity {
    /**
     * An empty or null value means nobody is logged in, per LifeManagerKeys.isLogin.
     */
    private String userId;
    private String userName;
    private String userType;
    private String schoolId;
    private String lyyd3SchoolId;
    private String session_key;
    private String jpushId;
    private String tag;
    private String bindMobile;
    private String avatar;
    private String department;
    private String parentDepartment;
    private String position;
    /**
     * Kept as a string; UserAuthority treats only "true" as an admin.
     */
    private String isAdmin;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getLyyd3SchoolId() {
        return lyyd3SchoolId;
    }

    public String getSession_key() {
        return session_key;
    }

    public String getJpushId() {
        return jpushId;
    }

    public String getTag() {
        return tag;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The instance from UserManager.getUser is the cached one. A changed avatar reaches the
     * preferences only when setUser is called again.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDepartment() {
        return department;
    }

    public String getParentDepartment() {
        return parentDepartment;
    }

    public String getPosition() {
        return position;
    }

    public String getIsAdmin() {
        return isAdmin;
    }
}
