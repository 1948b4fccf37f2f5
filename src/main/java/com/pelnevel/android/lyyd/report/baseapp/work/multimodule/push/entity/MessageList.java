/*
 * Wraps one page from getMessageList: the items, plus the timestamp to pass back to
 * MessagePresenter.loadMessages for the next page.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.ArrayList;

/**
 * 一页消息，timestamp 为下一页的起点
 */
public class MessageList implements IEntity {
    private ArrayList<MessageItem> list;
    private String timestamp;

    public ArrayList<MessageItem> getList() {
        return list;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
