package com.pelnevel.android.lyyd.oa.todo.api;

import com.pelnevel.android.lyyd.oa.todo.entity.RunProcess;
import com.pelnevel.android.lyyd.oa.todo.entity.RunRule;
import com.pelnevel.android.lyyd.oa.todo.entity.TodoOpenProcess;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 流程办理接口：打开流程、常用意见、可退回的节点、提交流程、流程规则（传阅）与附件上传；每类请求一个回调
 */
public class TodoProcessApi extends BaseApi {
    /**
     * Each field is the only receiver for its request kind. Setting it again replaces it for all
     * later requests.
     */
    private NetCallback<TodoOpenProcess> openProcessCallback;
    private ListCallback<String> fastReplyCallback;
    private NetCallback<RunProcess> runProcessCallback;
    private NetCallback<RunRule> runRuleCallback;
    private NetCallback<String> uploadCallback;
    private ListCallback<TodoOpenProcess.NextNodeConfigBean> returnNodeCallback;

    private static String url(String method) {
        return NetHostConfig.getBaseUrl() + "/" + NetConstant.BASE_URL + "/api/todo/process/" + method;
    }

    public TodoProcessApi setOpenProcessCallback(NetCallback<TodoOpenProcess> callback) {
        openProcessCallback = callback;
        return this;
    }

    public TodoProcessApi setFastReplyCallback(ListCallback<String> callback) {
        fastReplyCallback = callback;
        return this;
    }

    public TodoProcessApi setRunProcessCallback(NetCallback<RunProcess> callback) {
        runProcessCallback = callback;
        return this;
    }

    public TodoProcessApi setRunRuleCallback(NetCallback<RunRule> callback) {
        runRuleCallback = callback;
        return this;
    }

    public TodoProcessApi setUploadCallback(NetCallback<String> callback) {
        uploadCallback = callback;
        return this;
    }

    public TodoProcessApi setReturnNodeCallback(ListCallback<TodoOpenProcess.NextNodeConfigBean> callback) {
        returnNodeCallback = callback;
        return this;
    }

    public void openProcess(String processid, String docUnid) {
        FormRequest request = NetRequest.create(url("openProcess"));
        request.params.put("processid", processid);
        request.params.put("docUnid", docUnid);
        // Passes whichever callback is stored at the moment of the call.
        execute(request, openProcessCallback);
    }

    public void loadFastReplies() {
        // Sent with no parameters; the replies arrive as a list of strings through
        // fastReplyCallback.
        execute(NetRequest.create(url("fastReplies")), fastReplyCallback);
    }

    /**
     * 文档已经过、可退回的节点及各节点的办理人
     */
    public void loadReturnNodes(String docUnid, String currentNodeid) {
        FormRequest request = NetRequest.create(url("returnNodes"));
        request.params.put("docUnid", docUnid);
        request.params.put("currentNodeid", currentNodeid);
        // The result arrives through returnNodeCallback as a list of NextNodeConfigBean.
        execute(request, returnNodeCallback);
    }

    public void runProcess(Map<String, String> params) {
        FormRequest request = NetRequest.create(url("runProcess"));
        // Every entry in the caller's map is copied into the form, so the caller decides all keys
        // and values.
        request.params.putAll(params);
        execute(request, runProcessCallback);
    }

    public void runRule(Map<String, String> params) {
        FormRequest request = NetRequest.create(url("runRule"));
        request.params.putAll(params);
        // Works the same way as runProcess but reports through runRuleCallback.
        execute(request, runRuleCallback);
    }

    /**
     * 上传流程附件到 url
     */
    public void uploadFiles(String url, String docUnid, String processid, String nextNodeid, ArrayList<SubmitFileBean> files) {
        // The files go into a file request, and the three ids travel as form fields alongside
        // them.
        FormRequest request = NetRequest.createFileRequest(url, files);
        request.params.put("docUnid", docUnid);
        request.params.put("processid", processid);
        request.params.put("nextNodeid", nextNodeid);
        execute(request, uploadCallback);
    }

    /**
     * 确认已上传的附件
     */
    public void commitFiles(String url, String docUnid) {
        FormRequest request = NetRequest.create(url);
        request.params.put("docUnid", docUnid);
        // Shares uploadCallback with uploadFiles, so a receiver that handles both must tell the
        // two responses apart itself.
        execute(request, uploadCallback);
    }
}
