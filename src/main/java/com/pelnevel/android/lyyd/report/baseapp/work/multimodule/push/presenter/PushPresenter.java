/*
 * Asks the message module for the unread count of one type and hands the parsed MessageInfo, or
 * null on any failure, to the PushCallback given at construction. Its URLS config is shared within
 * the package, so MessagePresenter builds its URL from the same API path and module name.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.view.PushCallback;

/**
 * 查询某一模块的未读消息数
 */
public class PushPresenter extends BaseApi {
    /**
     * Supplies the path parts that buildUrl combines with the server type and the action name.
     * Changing them moves the endpoints of both presenters.
     */
    static final BaseNetConfig URLS = new BaseNetConfig() {
        @Override
        public String getApiPath() {
            return "api";
        }

        @Override
        public String getModuleName() {
            return "message";
        }
    };
    private final PushCallback callback;

    public PushPresenter(PushCallback callback) {
        this.callback = callback;
    }

    public void fetchMessageInfo(String type) {
        NetRequest request = NetRequest.create(URLS.buildUrl(ServerType.LIANYI, "getUnreadCount"));
        request.params.put("type", type);
        execute(request, new ObjectCallback<MessageInfo>(MessageInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, MessageInfo data, Object tag) {
                callback.onMessageInfoLoaded(data);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Code, message and description are discarded; the callback only sees null.
                callback.onMessageInfoLoaded(null);
            }
        });
    }
}
