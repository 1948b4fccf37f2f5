/*
 * Implemented by a message list screen; MessagePresenter calls it with each loaded page, or with
 * null.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.view;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageList;

/**
 * 消息列表的回调，请求失败时为 null
 */
public interface MessageView {
    void onMessageListLoaded(MessageList list);
}
