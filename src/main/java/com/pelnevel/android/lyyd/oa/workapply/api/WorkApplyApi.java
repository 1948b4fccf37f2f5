/*
 * Builds form requests against the workApply endpoints and hands them to BaseApi, which either
 * parses the response into the given callback or downloads a file. Each public method creates a
 * fresh request, puts its string parameters under fixed names and executes it. Nothing is kept
 * between calls.
 */
package com.pelnevel.android.lyyd.oa.workapply.api;

import com.pelnevel.android.lyyd.oa.workapply.entity.MyApplyList;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApply;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApplyDetail;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;

import java.io.File;

/**
 * 事务申请接口：可申请的事务、我的申请、详情、提交与附件下载
 */
public class WorkApplyApi extends BaseApi {

    /**
     * Joins the configured host, NetConstant.BASE_URL and the endpoint name; for "submitForm" the
     * URL ends in "/api/workApply/submitForm".
     */
    private static String url(String method) {
        return NetHostConfig.getBaseUrl() + "/" + NetConstant.BASE_URL + "/api/workApply/" + method;
    }

    /**
     * actionData is a string the caller has already serialized, such as a JSON map of field names
     * to values; applyCode is sent as given.
     */
    public void submitForm(String applyCode, String actionData, NetCallback<String> callback) {
        FormRequest request = NetRequest.create(url("submitForm"));
        request.params.put("applyCode", applyCode);
        request.params.put("actionData", actionData);
        execute(request, callback);
    }

    /**
     * 附件存入下载目录
     */
    public void downloadFile(String processKey, String fileName, FileDownloadCallback<File> callback) {
        // The target path depends only on fileName, so a second download of the same name goes to
        // the file the first one wrote.
        FormRequest request = NetRequest.create(url("downloadFile"));
        request.params.put("processKey", processKey);
        request.params.put("fileName", fileName);
        downloadFile(new File(com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment.downloadDir, fileName).getAbsolutePath(), request, callback);
    }

    public void getApplyList(ListCallback<WorkApply> callback) {
        execute(NetRequest.create(url("getApplyList")), callback);
    }

    /**
     * page and state are passed through as strings and are not checked here.
     */
    public void getMyApplies(String page, String state, NetCallback<MyApplyList> callback) {
        FormRequest request = NetRequest.create(url("getMyApplies"));
        request.params.put("page", page);
        request.params.put("state", state);
        execute(request, callback);
    }

    public void getMyApplyDrafts(String userCode, String pageIndex, String note, NetCallback<MyApplyList> callback) {
        FormRequest request = NetRequest.create(url("getMyApplyDrafts"));
        request.params.put("userCode", userCode);
        request.params.put("pageIndex", pageIndex);
        request.params.put("note", note);
        execute(request, callback);
    }

    public void getApplyDetail(String applyCode, NetCallback<WorkApplyDetail> callback) {
        FormRequest request = NetRequest.create(url("getApplyDetail"));
        request.params.put("applyCode", applyCode);
        execute(request, callback);
    }
}
