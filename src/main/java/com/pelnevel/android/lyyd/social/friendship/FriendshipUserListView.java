/*
 * Receives one page of the viewer's following or followers from the presenter, with a status code
 * for that page.
 */
package com.pelnevel.android.lyyd.social.friendship;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;

import java.util.List;

/**
 * 关注与粉丝列表页面；请求失败时 data 为 null
 */
public interface FriendshipUserListView {
    void showFollowing(int statusCode, List<UserInfo> data);

    void showFollowers(int statusCode, List<UserInfo> data);
}
