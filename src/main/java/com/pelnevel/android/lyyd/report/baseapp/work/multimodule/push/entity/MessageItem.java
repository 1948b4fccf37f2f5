/*
 * Represents one message from a paged list. state is the only field with a setter, so a screen can
 * mark an item read locally. The nested Ext holds the related circle id, user id and picture.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一条消息：type 为消息类型，url 为标记已读的地址，state "1" 为未读；ext 为相关的帖子与用户
 */
public class MessageItem implements IEntity {
    private String type;
    private String url;
    private String state;
    private String content;
    private String time;
    private Ext ext;

    public static class Ext implements IEntity {
        private String circleId;
        private String userId;
        private String picture;

        public String getCircleId() {
            return circleId;
        }

        public String getUserId() {
            return userId;
        }

        public String getPicture() {
            return picture;
        }
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getState() {
        return state;
    }

    /**
     * Changing the state only updates this object; nothing is sent to the server.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public Ext getExt() {
        return ext;
    }
}
