/*
 * Creates the three request shapes that BaseApi.send recognises: plain form, JSON body and file
 * upload. The HTTP method and content type are chosen later from these fields.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;

import java.util.List;

public class NetRequest extends FormRequest {

    public NetRequest(String url) {
        super(url);
    }

    /**
     * 表单请求
     */
    public static NetRequest create(String url) {
        return new NetRequest(url);
    }

    /**
     * JSON 请求体；json 为 null 时按表单请求发送
     */
    public static NetRequest create(String url, String json) {
        NetRequest request = new NetRequest(url);
        request.jsonBody = json;
        return request;
    }

    /**
     * 上传文件的 multipart 请求
     */
    public static NetRequest createFileRequest(String url, List<SubmitFileBean> files) {
        NetRequest request = new NetRequest(url);
        // A null list leaves the request without files, so it is sent as a form or GET request
        // instead of multipart.
        if (files != null) {
            request.files.addAll(files);
        }
        return request;
    }
}
