/*
 * Sends the scenery picture requests through one PicApi and routes each reply to a callback chosen
 * by request kind. Callbacks are set beforehand with the chaining setters, and a request made
 * before its callback is set passes null to the api. Loads use the list callback, deletes use the
 * DeletePic callback, and likes and uploads share the string callback. cancelAll cancels through
 * the shared api.
 */
package com.pelnevel.android.lyyd.school.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.school.api.PicApi;
import com.pelnevel.android.lyyd.school.entity.DeletePic;
import com.pelnevel.android.lyyd.school.entity.TypeForPic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 校园风光：按类型加载图片，点赞、上传与删除我的图片；每类请求一个回调
 */
public class SceneryPresenter {
    private final PicApi api = new PicApi();
    private ListCallback<TypeForPic> picsCallback;
    private NetCallback<DeletePic> deleteCallback;
    private NetCallback<String> stringCallback;

    /**
     * Overloaded with the DeletePic setter, so the argument's type picks which field is set.
     */
    public SceneryPresenter setCallback(ListCallback<TypeForPic> callback) {
        picsCallback = callback;
        return this;
    }

    public SceneryPresenter setCallback(NetCallback<DeletePic> callback) {
        deleteCallback = callback;
        return this;
    }

    public SceneryPresenter setStringCallback(NetCallback<String> callback) {
        stringCallback = callback;
        return this;
    }

    /**
     * @param type newest、hottest 或 my
     */
    public void loadPics(String type) {
        api.loadOpenPics(type, picsCallback);
    }

    public void likePic(String picId) {
        api.addLike(picId, stringCallback);
    }

    public void deletePic(String picId) {
        api.deleteMyPic(picId, deleteCallback);
    }

    /**
     * Wraps each local path as a multipart part under the key "file" and names it after the last
     * path segment, so /sdcard/a/b.jpg becomes b.jpg. All parts go in one request.
     */
    public void uploadPhotos(List<String> photos) {
        ArrayList<SubmitFileBean> files = new ArrayList<>();
        for (String photo : photos) {
            SubmitFileBean file = new SubmitFileBean();
            file.setFilePath(photo);
            file.setFileName(new File(photo).getName());
            file.setKeyName("file");
            files.add(file);
        }
        api.addMyPic(files, stringCallback);
    }

    public void cancelAll() {
        api.cancel();
    }
}
