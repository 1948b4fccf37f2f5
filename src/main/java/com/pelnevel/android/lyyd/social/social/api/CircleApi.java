package com.pelnevel.android.lyyd.social.social.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.social.social.entity.BannerInfo;
import com.pelnevel.android.lyyd.social.social.entity.CommentInfo;
import com.pelnevel.android.lyyd.social.social.entity.LikeInfo;
import com.pelnevel.android.lyyd.social.social.entity.NewInfo;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.entity.UserTX;

import java.util.ArrayList;
import java.util.List;

/**
 * Network operations for the circle feature; every call is asynchronous and reports its result
 * only through the callback passed in.
 */
public interface CircleApi {

    /**
     * description 获取热点动态
     * @param lastId
	 * @return void
     */
    void getHotCircleList(int lastId, ListCallback<PostListEntity> callback);

    /**
     * description 获取关注动态列表
     * @param lastId
     * @return void
     */
    void getConcernCircleList(int lastId, ListCallback<PostListEntity> callback);

    /**
     * description 获取最新动态列表
     * @param lastId
     * @return
     */
    void getFreshNewList(int lastId, ListCallback<PostListEntity> callback);

    /**
     * description 获取最新资讯
     * @param pageNum pageSize
     * @return
     */
    void getFreshPapers(int pageNum, int pageSize, ListCallback<NewInfo> callback);

    /**
     * Records one view of the item identified by xlh; the result arrives as a plain string.
     */
    void addViewNum(String xlh, NetCallback<String> callback);

    /**
     * description 获取动态详情
     * @param id
     * @param callback
     * @return void
     */
    void getPostInfo(String id, ListCallback<PostListEntity> callback);

    /**
     * description 获取轮播
     * @param callback
     * @return void
     */
    void getBanners(String type, ListCallback<BannerInfo> callback);

    /**
     * description 点赞、取消点赞
     * @param circleId, setLike
     * @return void
     */
    void setCircleLike(String circleId, String setLike, NetCallback<String> callback);

    /** 获取用户头像
     * @param users
     * @param callback
     */
    void getUserAvatars(List<String> users, ListCallback<UserTX> callback);


    /**
     * description 发布动态
     * @param content, type, fileUrls, callback
     * @return void
     */
    void postCircle(String content, String type, ArrayList<SubmitFileBean> fileUrls, NetCallback<String> callback);

    /**
     * description 发布评论
     * @param content, circleId, targetUserId, targetUserType, targetUserSchool, callback
     * @return void
     */
    void sendComment(String content, String circleId, String targetUserId, String targetUserType,
                                            String targetUserSchool, String commentId, NetCallback<String> callback);

    /**
     * description 获取评论列表
     * @param circleId, pageNum, pageSize, callback
     * @return void
     */
    void getComments(String circleId, int pageNum, int pageSize, ListCallback<CommentInfo> callback);

    /**
     * description 获取点赞列表
     * @param circleId, callback
     * @return void
     */
    void getLikes(String circleId, ListCallback<LikeInfo> callback);


    /**
     * description 获取某人的圈子
     * @param lastId, userId, userType, schoolId
     * @return void
     */
    void getSomeoneCircleList(int lastId, String userId, String userType, String schoolId, ListCallback<PostListEntity> callback);

    /**
     * description 获取最近图片
     * @param userId, userType, schoolId
     * @return void
     */
    void getCircleRecentlyPic(String userId, String userType, String schoolId, ListCallback<String> callback);

    /**
     * description 删除动态
     * @param id,
     * @param callback
     * @return void
     */
    void deleteCircle(String id, NetCallback<String> callback);

    /**
     * description 举报动态
     * @param id, content, callback
     * @return void
     */
    void reportCircle(String id, String content, NetCallback<String> callback);

    /**
     * description 隐藏动态
     * @param id
     * @param callback
     * @return void
     */
    void hideCircle(String id, NetCallback<String> callback);

    /**
     * description 动态置顶
     * @param id,pid,operator, callback
     * @return void
     */
    void stickCircle(String id, String pid, String operator, NetCallback<String> callback);

    /**
     * description 隐藏评论
     * @param id
     * @param callback
     * @return void
     */
    void hideComment(String id, NetCallback<String> callback);

    /**
     * description 删除评论
     * @param circleId
     * @param id
     * @param callback
     * @return void
     */
    void deleteComment(String circleId, String id, NetCallback<String> callback);
}
