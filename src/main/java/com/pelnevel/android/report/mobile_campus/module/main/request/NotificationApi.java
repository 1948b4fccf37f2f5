package com.pelnevel.android.report.mobile_campus.module.main.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.commond.CampusNetCallback;
import com.pelnevel.android.report.mobile_campus.commond.CampusResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.main.MessageShowUrls;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;

/**
 * 消息通知：列表与标记已读
 */
public class NotificationApi extends BaseApi {
    private final MessageShowUrls urls = new MessageShowUrls();
    private CampusNetCallback<MainNotificationV2> listCallback;
    private CampusResponseCallback<String> statusCallback;

    public NotificationApi setCallback(CampusNetCallback<MainNotificationV2> callback) {
        this.listCallback = callback;
        return this;
    }

    public NotificationApi setCallback(CampusResponseCallback<String> callback) {
        this.statusCallback = callback;
        return this;
    }

    public void getNotifications(String page) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("getNotifications"));
        request.params.put("page", page);
        execute(request, listCallback);
    }

    /**
     * 标记已读；isEmc 为 "1" 时为紧急消息
     */
    public void updateStatus(String xlh, String isEmc) {
        NetRequest request = NetRequest.create(urls.getSchoolUrl("updateStatus"));
        request.params.put("xlh", xlh);
        request.params.put("isEmc", isEmc);
        execute(request, statusCallback);
    }
}
