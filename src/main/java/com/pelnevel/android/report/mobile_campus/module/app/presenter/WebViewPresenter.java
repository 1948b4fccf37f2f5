/*
 * Uploads local image files chosen in a web page to the school file module and returns the
 * resulting image addresses as a list of strings. Callers chain request(callback) and then
 * execute(paths). release clears the stored callback once the page no longer needs the reply.
 */
package com.pelnevel.android.report.mobile_campus.module.app.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页选择的图片上传，返回图片地址列表
 */
public class WebViewPresenter extends BaseApi {
    /**
     * URL settings that fix the api path to "api" and the module to "file" for the upload address.
     */
    private final BaseNetConfig urls = new BaseNetConfig() {
        @Override
        public String getApiPath() {
            return "api";
        }

        @Override
        public String getModuleName() {
            return "file";
        }
    };
    private ListCallback<String> callback;

    public WebViewPresenter request(ListCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Each path becomes one file part keyed file0, file1 and so on in list order, and the file
     * name is the path's last segment. For example, /sdcard/a/b.jpg in second place is sent with
     * key file1 and name b.jpg. An empty list still builds and executes a request, just with no
     * files.
     */
    public void execute(List<String> paths) {
        List<SubmitFileBean> files = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            SubmitFileBean file = new SubmitFileBean();
            file.setFilePath(paths.get(i));
            file.setFileName(new File(paths.get(i)).getName());
            file.setKeyName("file" + i);
            files.add(file);
        }
        execute(NetRequest.createFileRequest(urls.buildUrl(ServerType.SCHOOL, "uploadImages"), files), callback);
    }

    public void release() {
        callback = null;
    }
}
