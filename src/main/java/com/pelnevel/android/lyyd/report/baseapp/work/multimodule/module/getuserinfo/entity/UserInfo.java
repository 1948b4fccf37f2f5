/*
 * Describes one campus-circle user as read from a response. Identity, school, type, avatar and
 * nickname can only be read, while the note name and the relationship to the current user have
 * setters, so they can be changed after the object is filled.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 校园圈用户：关注列表与粉丝列表的一项
 */
public class UserInfo implements IEntity {

    /**
     * 与当前用户的关系：我关注了他、他关注了我、互相关注
     */
    public enum FriendshipStatus {
        FOLLOWING, FOLLOWED, BOTH_FOLLOWING
    }

    private String userId;
    private String schoolId;
    private String userType;
    private String avatar;
    private String nickName;
    private String noteName;
    /**
     * Stays null until it is set or filled in, so callers can meet a fourth, unknown state beside
     * the three enum values.
     */
    private FriendshipStatus friendshipStatus;

    public String getUserId() {
        return userId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getUserType() {
        return userType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public FriendshipStatus getFriendshipStatus() {
        return friendshipStatus;
    }

    public void setFriendshipStatus(FriendshipStatus friendshipStatus) {
        this.friendshipStatus = friendshipStatus;
    }
}
