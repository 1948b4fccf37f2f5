/*
 * Fetches one page of the viewer's following or followers from the LIANYI server and hands it to
 * FriendshipUserListView. loadFollowing and loadFollowers differ only in the path and in which
 * view method receives the answer. Both go through load, which builds the request and lets BaseApi
 * execute it. The view gets status 0 with the list on success, or -1 with null on failure.
 */
package com.pelnevel.android.lyyd.social.friendship.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.social.friendship.FriendshipUserListView;
import com.pelnevel.android.lyyd.social.social.CircleConstants;

import java.util.ArrayList;

/**
 * 分页加载我的关注与我的粉丝，每页 10 人
 */
public class FriendshipUserListPresenter extends BaseApi {
    private final FriendshipUserListView view;
    private final CircleConstants urls = new CircleConstants();

    public FriendshipUserListPresenter(FriendshipUserListView view) {
        this.view = view;
    }

    /**
     * pageIndex is sent unchanged as pageNum, so its base must match what the server counts from.
     */
    public void loadFollowing(int pageIndex) {
        load("followingList", pageIndex, true);
    }

    public void loadFollowers(int pageIndex) {
        load("followerList", pageIndex, false);
    }

    private void load(String path, int pageIndex, final boolean following) {
        NetRequest request = NetRequest.create(urls.buildUrl(ServerType.LIANYI, path));
        request.params.put("pageNum", String.valueOf(pageIndex));
        request.params.put("pageSize", "10");
        // The callback captures the following flag, so each answer goes to the list that asked,
        // even when both loads are in flight.
        execute(request, new ListCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<UserInfo> data, Object tag) {
                show(0, data);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                show(-1, null);
            }

            private void show(int statusCode, ArrayList<UserInfo> data) {
                if (following) {
                    view.showFollowing(statusCode, data);
                } else {
                    view.showFollowers(statusCode, data);
                }
            }
        });
    }
}
