/*
 * Sends every circle request through the same sequence: build the URL, attach parameters,
 * optionally add a school header, then hand the request and callback to the inherited execute.
 * Most methods build the URL with the shared CircleConstants instance, a ServerType and one of its
 * static path names. Read methods put values into request.params, while write methods collect them
 * in a HashMap that is turned into JSON and passed to NetRequest.create. The static
 * ServerUrlConfig.schoolCode is read on every call. If it is non-empty, it is sent as the "xxdm"
 * header. Three methods differ: addViewNum uses ServerType.SCHOOL, postCircle builds a file
 * request, and getUserAvatars uses the fixed avatar URL with no header.
 */
package com.pelnevel.android.lyyd.social.social.api;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerUrlConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.social.social.CircleConstants;
import com.pelnevel.android.lyyd.social.social.entity.BannerInfo;
import com.pelnevel.android.lyyd.social.social.entity.CommentInfo;
import com.pelnevel.android.lyyd.social.social.entity.LikeInfo;
import com.pelnevel.android.lyyd.social.social.entity.NewInfo;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.entity.UserTX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleApiImpl extends BaseApi implements CircleApi {
    /**
     * One instance serves every method; its overridden getters give buildUrl the module name
     * "circle" and the path segment "api".
     */
    private CircleConstants circleConstants = new CircleConstants();

    @Override
    public void getHotCircleList(int lastId, ListCallback<PostListEntity> callback) {
        // lastId is turned into a decimal string by concatenation, e.g. 25 becomes "25"; the list
        // endpoints below all follow this pattern.
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.hotCircleListPath));
        request.params.put("lastId", "" + lastId);
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the header is left
        // out. Because schoolCode is read at call time, a value set later applies to later
        // requests.
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getConcernCircleList(int lastId, ListCallback<PostListEntity> callback) {
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.concernCircleListPath));
        request.params.put("lastId", "" + lastId);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getFreshNewList(int lastId, ListCallback<PostListEntity> callback) {
        // Same request shape as the hot and followed lists; only the path name differs.
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.freshNewListPath));
        request.params.put("lastId", "" + lastId);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void setCircleLike(String circleId, String setLike, NetCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null id or flag into the text "null", not a JSON null,
        // before serialization.
        params.put("circleId", "" + circleId);
        params.put("setLike", "" + setLike);
        // Unlike the list calls, these values go in the JSON body given to create, and
        // request.params is left untouched.
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.likeOperatorPath), JsonUtil.toJson(params));
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getFreshPapers(int pageNum, int pageSize, ListCallback<NewInfo> callback) {
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.freshPapersPath));
        // Pages are chosen by number and size here instead of by lastId, e.g. pageNum 2 with
        // pageSize 10 is sent as "2" and "10".
        request.params.put("pageNum", "" + pageNum);
        request.params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void addViewNum(String xlh, NetCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        // xlh goes into the map unchanged, so a null stays a null map value instead of becoming
        // "null".
        params.put("xlh", xlh);
        // This is the one request in this class routed through ServerType.SCHOOL; every other
        // built URL uses LIANYI.
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.SCHOOL, CircleConstants.addViewNumPath), JsonUtil.toJson(params));
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void postCircle(String content, String type, ArrayList<SubmitFileBean> fileUrls, NetCallback<String> callback) {
        // The file list is handed to createFileRequest with the URL, and the text content and type
        // are added as ordinary params on that same request.
        FormRequest request = NetRequest.createFileRequest(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.postPath), fileUrls);
        request.params.put("content", content);
        request.params.put("type", type);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void sendComment(String content, String circleId, String targetUserId, String targetUserType, String targetUserSchool, String commentId, NetCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("circleId", circleId);
        params.put("targetUserId", targetUserId);
        params.put("targetUserType", targetUserType);
        params.put("targetUserSchool", targetUserSchool);
        params.put("targetUserSchool", targetUserSchool);
        params.put("commentId", commentId);
        // All comment fields, including the target user and the replied-to commentId, are sent
        // together as one JSON body.
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.sendCommentPath), JsonUtil.toJson(params));
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getComments(String circleId, int pageNum, int pageSize, ListCallback<CommentInfo> callback) {
        // circleId picks the post, and pageNum and pageSize are sent as decimal strings for
        // paging.
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.commentsPath));
        request.params.put("circleId", circleId);
        request.params.put("pageNum", "" + pageNum);
        request.params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getLikes(String circleId, ListCallback<LikeInfo> callback) {
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.likesPath));
        request.params.put("circleId", circleId);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void deleteCircle(String id, NetCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Delete, report and hide each send just the post id in a JSON body. Report also sends the
        // reason text under "content".
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.deleteCirclePath), JsonUtil.toJson(params));
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void reportCircle(String id, String content, NetCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.reportCirclePath), JsonUtil.toJson(params));
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void hideCircle(String id, NetCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.hideCirclePath), JsonUtil.toJson(params));
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void stickCircle(String id, String pid, String operator, NetCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // The pid argument is sent under the key "place", so the parameter name and the wire name
        // differ.
        params.put("place", pid);
        params.put("operator", operator);
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.stickCirclePath), JsonUtil.toJson(params));
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void hideComment(String id, NetCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Hiding a comment sends only its id, while deleting one below also sends the owning
        // circleId.
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.hideCommentPath), JsonUtil.toJson(params));
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void deleteComment(String circleId, String id, NetCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("id", id);
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.deleteCommentPath), JsonUtil.toJson(params));
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getBanners(String type, ListCallback<BannerInfo> callback) {
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.bannersPath));
        // The banner type is passed through as given, so null or empty is sent without any check.
        request.params.put("type", type);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getPostInfo(String id, ListCallback<PostListEntity> callback) {
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.postInfoPath));
        // Post details come back through a ListCallback even though a single id is requested.
        request.params.put("id", id);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getSomeoneCircleList(int lastId, String userId, String userType, String schoolId, ListCallback<PostListEntity> callback) {
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.someoneCircleListPath));
        request.params.put("lastId", "" + lastId);
        request.params.put("userId", userId);
        request.params.put("userType", userType);
        // This schoolId is the caller's argument, not the static CircleConstants.schoolId, and it
        // is sent as a param separately from the xxdm header.
        request.params.put("schoolId", schoolId);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getCircleRecentlyPic(String userId, String userType, String schoolId, ListCallback<String> callback) {
        // Same user, type and school params as the user's post list, but with no lastId, so
        // nothing here pages the result.
        FormRequest request = NetRequest.create(circleConstants.buildUrl(ServerType.LIANYI, CircleConstants.circleRecentlyPicPath));
        request.params.put("userId", userId);
        request.params.put("userType", userType);
        request.params.put("schoolId", schoolId);
        if (!TextUtils.isEmpty(ServerUrlConfig.schoolCode))
            request.headers.put("xxdm", ServerUrlConfig.schoolCode);
        execute(request, callback);
    }

    @Override
    public void getUserAvatars(List<String> userIds, ListCallback<UserTX> callback) {
        StringBuilder sb = new StringBuilder();
        // The trailing comma is removed only when at least one id was appended, e.g. ["a","b"]
        // builds "a,b,", which is trimmed to "a,b". A null or empty list leaves the builder empty,
        // so "" is still sent.
        if (userIds != null && userIds.size() > 0) {
            for (String userId : userIds) {
                // StringBuilder.append writes a null element as the text "null", so a null id is
                // sent as "null".
                sb.append(userId);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        // The avatar endpoint uses the absolute avatarUrl, not buildUrl. No xxdm header is added,
        // so the school code does not reach this request.
        FormRequest request = NetRequest.create(CircleConstants.avatarUrl);
        request.params.put("userIds", sb.toString());
        execute(request, callback);
    }
}
