/*
 * Carries one reply inside a comment's subList: its author, the nickname it is addressed to, and
 * its text and status. Only id, userId and content have setters, and the rest can only be read
 * here.
 */
package com.pelnevel.android.lyyd.social.social.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 评论下的回复
 */
public class CommentList implements IEntity {
    private String id;
    private String userId;
    private String userType;
    private String userSchool;
    private String nickName;
    private String targetNickName;
    private String content;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTargetNickName() {
        return targetNickName;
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

    public String getUserType() {
        return userType;
    }

    public String getUserSchool() {
        return userSchool;
    }
}
