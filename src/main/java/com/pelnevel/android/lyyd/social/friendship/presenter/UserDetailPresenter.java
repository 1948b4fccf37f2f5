/*
 * Sends the three profile requests, load, follow and note name, to the LIANYI server through one
 * send helper. Every request carries targetId, and each reply is parsed into a UserInfo for the
 * caller's callback.
 */
package com.pelnevel.android.lyyd.social.friendship.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.social.social.CircleConstants;

/**
 * 个人详情：载入一个用户（含我给的备注名与关注关系），关注或取消关注，修改备注名；每次都回传该用户的最新状态
 */
public class UserDetailPresenter extends BaseApi {
    private final CircleConstants urls = new CircleConstants();

    public void loadUser(String targetId, ObjectCallback<UserInfo> callback) {
        send("userInfo", targetId, null, null, callback);
    }

    public void follow(String targetId, boolean follow, ObjectCallback<UserInfo> callback) {
        // The follow flag travels as operator, "1" to follow and "0" to unfollow.
        send("follow", targetId, "operator", follow ? "1" : "0", callback);
    }

    public void saveNoteName(String targetId, String noteName, ObjectCallback<UserInfo> callback) {
        send("noteName", targetId, "noteName", noteName, callback);
    }

    private void send(String path, String targetId, String key, String value, ObjectCallback<UserInfo> callback) {
        NetRequest request = NetRequest.create(urls.buildUrl(ServerType.LIANYI, path));
        request.params.put("targetId", targetId);
        // A null key means the request needs no parameter beyond targetId, as for loadUser.
        if (key != null) {
            request.params.put(key, value);
        }
        execute(request, callback);
    }
}
