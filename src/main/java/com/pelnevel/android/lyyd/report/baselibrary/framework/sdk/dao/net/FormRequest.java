/*
 * Holds everything for one network request. Params, headers and files start empty and are filled
 * in by the caller, and jsonBody stays null unless it is set.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次网络请求：地址、表单参数、请求头，以及可选的 JSON 请求体或上传文件
 */
public class FormRequest {
    public final String url;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    public String jsonBody;
    public final List<SubmitFileBean> files = new ArrayList<>();
    public Object tag;
    /**
     * 是否可用缓存的响应；网络层不缓存，每次都请求服务器
     */
    public boolean needCache = true;
    /**
     * 是否带上登录用户的 userId 与 sessionKey 请求头
     */
    public boolean needToken = true;

    public FormRequest(String url) {
        this.url = url;
        // tag defaults to the url, so callbacks can tell requests apart even when no tag is set.
        this.tag = url;
    }
}
