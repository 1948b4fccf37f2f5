/*
 * Loads pages of messages for one type from the message module URL defined in PushPresenter. It
 * reports each page, or null on failure, to the MessageView given at construction.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageList;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.view.MessageView;

/**
 * 分页加载某一模块的消息，timestamp 为空时取第一页
 */
public class MessagePresenter extends BaseApi {
    private final MessageView view;

    public MessagePresenter(MessageView view) {
        this.view = view;
    }

    /**
     * A null timestamp is sent as an empty string, so the parameter is always present in the
     * request.
     */
    public void loadMessages(String type, String timestamp) {
        NetRequest request = NetRequest.create(PushPresenter.URLS.buildUrl(ServerType.LIANYI, "getMessageList"));
        request.params.put("type", type);
        request.params.put("timestamp", timestamp == null ? "" : timestamp);
        execute(request, new ObjectCallback<MessageList>(MessageList.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, MessageList data, Object tag) {
                view.onMessageListLoaded(data);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // The error details are dropped; the view only learns that nothing arrived, so it
                // must accept null.
                view.onMessageListLoaded(null);
            }
        });
    }
}
