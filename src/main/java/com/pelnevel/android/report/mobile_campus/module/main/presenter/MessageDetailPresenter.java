/*
 * Requests one message's detail from the getMessageDetail endpoint, sending xlh and channelCode as
 * parameters, and delivers the string result to a callback set beforehand.
 */
package com.pelnevel.android.report.mobile_campus.module.main.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.main.MessageShowUrls;

/**
 * 消息详情：按消息序列号与渠道读取消息内容
 */
public class MessageDetailPresenter extends BaseApi {
    private final MessageShowUrls urls = new MessageShowUrls();
    private ResponseCallback<String> callback;

    public MessageDetailPresenter setCallback(ResponseCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public void getMessageDetail(String xlh, String channelCode) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("getMessageDetail"));
        request.params.put("xlh", xlh);
        request.params.put("channelCode", channelCode);
        // The callback is read only here, so setCallback must run first; since it returns this,
        // both fit in one chained call.
        execute(request, callback);
    }
}
