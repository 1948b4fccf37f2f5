/*
 * Sends the feedback server requests. Each method builds a FormRequest for a SCHOOL endpoint
 * through the shared FeedbackUrlBuilder, puts its form fields, turns caching off and passes the
 * request to BaseApi.execute with the caller's callback. The two submit methods use file requests
 * so the image list travels with the fields.
 */
package com.pelnevel.android.lyyd.feedback.api;

import com.pelnevel.android.lyyd.feedback.FeedbackUrlBuilder;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;

import java.util.ArrayList;

public class FeedbackApi extends BaseApi {
    /**
     * Holds no per-request state, so one instance serves every call.
     */
    FeedbackUrlBuilder urlBuilder = new FeedbackUrlBuilder();

    /**
     * 获取意见反馈类型列表
     */
    public <T> void loadTypes(ListCallback<T> callback) {
        // Resolves to the school feedback host plus /appstores/open/feedback/types and carries no
        // parameters.
        FormRequest request = NetRequest.create(urlBuilder.buildUrl(ServerType.SCHOOL, "types"));
        // Each method sets this flag on its own request, since it belongs to the request and not
        // to the api.
        request.needCache = false;
        execute(request, callback);
    }

    /**
     * 提交意见反馈
     */
    public <T> void submitFeedback(String userId, String userName, String xxdm, String content,
                                   String tel, String typeId, String mac,
                                   ArrayList<SubmitFileBean> imgList, NetCallback<T> callback) {
        FormRequest request = NetRequest.createFileRequest(urlBuilder.buildUrl(ServerType.SCHOOL, "submit"), imgList);
        // These keys are the form field names the server receives, so renaming one changes the
        // request.
        request.params.put("userId", userId);
        request.params.put("userName", userName);
        request.params.put("xxdm", xxdm);
        request.params.put("content", content);
        request.params.put("tel", tel);
        request.params.put("typeId", typeId);
        request.params.put("mac", mac);
        request.needCache = false;
        execute(request, callback);
    }

    /**
     * 加载历史意见反馈提交记录
     */
    public <T> void loadRecords(String userId, String xxdm, ListCallback<T> callback) {
        // Records are requested for the pair of user id and xxdm.
        FormRequest request = NetRequest.create(urlBuilder.buildUrl(ServerType.SCHOOL, "records"));
        request.params.put("userId", userId);
        request.params.put("xxdm", xxdm);
        request.needCache = false;
        execute(request, callback);
    }

    /**
     * 获取意见反馈详情
     */
    public <T> void loadDetail(String xlh, NetCallback<T> callback) {
        FormRequest request = NetRequest.create(urlBuilder.buildUrl(ServerType.SCHOOL, "getFeedbackDetail"));
        // The detail is looked up by xlh alone.
        request.params.put("xlh", xlh);
        request.needCache = false;
        execute(request, callback);
    }

    /**
     * 提交意见反馈的回复
     */
    public <T> void submitReply(String userId, String userName, String content, String feedbackId,
                                ArrayList<SubmitFileBean> imgList, NetCallback<T> callback) {
        FormRequest request = NetRequest.createFileRequest(urlBuilder.buildUrl(ServerType.SCHOOL, "submitReply"), imgList);
        request.params.put("userId", userId);
        request.params.put("userName", userName);
        request.params.put("content", content);
        // feedbackId ties the reply and its images to an existing feedback entry.
        request.params.put("feedbackId", feedbackId);
        request.needCache = false;
        execute(request, callback);
    }

}
