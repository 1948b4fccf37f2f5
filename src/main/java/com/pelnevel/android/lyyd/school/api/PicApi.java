/*
 * Wraps the picture endpoints of SchoolUrlBuilder: listing pictures of a type, liking one,
 * uploading the user's own pictures and deleting one. Each call builds a FormRequest and sends it
 * through execute to the given callback. Only the list request clears needToken; the like, upload
 * and delete requests keep whatever token setting the request starts with.
 */
package com.pelnevel.android.lyyd.school.api;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.school.SchoolUrlBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：校园美图相关接口
 */
public class PicApi extends BaseApi {

    // 端点管理类
    SchoolUrlBuilder endpoints = new SchoolUrlBuilder();

    /**
     * 加载美图列表
     */
    public <T> void loadOpenPics(String picType, ListCallback<T> callback) {
        // The list URL is assembled from the school server type, the module path, an "open"
        // segment, the controller path and "TypeForPic", instead of being looked up by name like
        // the other calls.
        FormRequest request = NetRequest.create(endpoints.buildFullUrl(ServerType.SCHOOL, endpoints.getModulePath(), "open", endpoints.getControllerPath(), "TypeForPic"));
        request.params.put("type", picType);
        // userId is added only for a logged-in user; anonymous callers get the list without it.
        if (LifeManagerKeys.isLogin()) {
            request.params.put("userId", UserManager.getUser().getUserId());
        }
        request.needToken = false;
        execute(request, callback);
    }
    
    /**
     * 新增点赞
     */
    public <T> void addLike(String picId, NetCallback<T> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("PICID", picId);
        // The picture id travels in a JSON body under the key "PICID", the same shape deleteMyPic
        // sends.
        FormRequest request = NetRequest.create(endpoints.getUrl("addLike"), JsonUtil.toJson(params));
        execute(request, callback);
    }

    /**
     * 上传我的相片
     */
    public <T> void addMyPic(ArrayList<SubmitFileBean> files, NetCallback<T> callback) {
        // The files are sent as a file request, not as a JSON body.
        FormRequest request = NetRequest.createFileRequest(endpoints.getUrl("addMyPIC"), files);
        execute(request, callback);
    }

    /**
     * 删除我的相片
     */
    public <T> void deleteMyPic(String picId, NetCallback<T> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("PICID", picId);
        FormRequest request = NetRequest.create(endpoints.getUrl("delMyPic"), JsonUtil.toJson(params));
        execute(request, callback);
    }

}
