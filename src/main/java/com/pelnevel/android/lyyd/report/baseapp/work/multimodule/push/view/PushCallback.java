/*
 * Receives the result of each PushPresenter.fetchMessageInfo request, either parsed or null.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.view;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageInfo;

/**
 * 未读消息数的回调，请求失败时为 null
 */
public interface PushCallback {
    void onMessageInfoLoaded(MessageInfo messageInfo);
}
