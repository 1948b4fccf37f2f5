/*
 * Holds the unread count as the server's text; PushPresenter delivers it through PushCallback.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 未读消息数
 */
public class MessageInfo implements IEntity {
    private String count;

    public String getCount() {
        return count;
    }
}
