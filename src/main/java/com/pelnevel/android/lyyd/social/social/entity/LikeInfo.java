/*
 * Plain data holder for one user in a post's like list; PostDetailActivity receives these through
 * a ListCallback and reads only getNickName, joining the names with 、 into the like line.
 */
package com.pelnevel.android.lyyd.social.social.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 点赞的用户
 */
public class LikeInfo implements IEntity {
    private String userId;
    private String userType;
    private String nickName;
    private String userSchool;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserSchool() {
        return userSchool;
    }
}
