/*
 * Carries one comment: the author's id, type, school, unit, nickname and avatar, along with the
 * comment's text, status and times. The replies under it are CommentList items. Only id, userId,
 * userType, avatar and content have setters, and the other fields can only be read here.
 */
package com.pelnevel.android.lyyd.social.social.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;
import java.util.List;

/**
 * 帖子的评论
 */
public class CommentInfo implements IEntity {
    private String id;
    private String circleId;
    private String userId;
    private String userType;
    private String nickName;
    private String avatar;
    private String userSchool;
    private String unit;
    private String content;
    private String status;
    private String commentTime;
    private String serversTime;
    /**
     * Nothing in this class initializes the list, so it is null unless it is filled in from
     * outside.
     */
    private List<CommentList> subList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircleId() {
        return circleId;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public String getUnit() {
        return unit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getServersTime() {
        return serversTime;
    }

    public List<CommentList> getSubList() {
        return subList;
    }
}
