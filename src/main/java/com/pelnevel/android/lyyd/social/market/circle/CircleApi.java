/*
 * Exposes the market circle endpoints as asynchronous calls that report to the caller's callback.
 * Each method builds a FormRequest whose URL comes from MarketUrlConfig.buildUrl and adds the
 * "xxdm" header when the static BaseUrlConfig.schoolCode is non-empty. It then fills in its
 * arguments and hands the request to the inherited execute. Some methods put their arguments in
 * form params. Others collect them in a map that JsonUtil serialises and NetRequest.create takes
 * as the request body. postCircle instead builds a file request that carries the attachments. The
 * private helpers form and sendId bundle the URL and header steps for the later methods.
 */
package com.pelnevel.android.lyyd.social.market.circle;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrlConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.social.market.MarketUrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CircleApi extends BaseApi {
    /**
     * Each CircleApi gets its own config. The config only produces URLs and holds no per-request
     * state.
     */
    MarketUrlConfig urlConfig = new MarketUrlConfig();

    public <T> void getFreshNewList(String lastId, ListCallback<T> callback) {
        FormRequest request = NetRequest.create(urlConfig.buildUrl("freshNewList"));
        // The school code is read from shared static state on every call, so a code set later
        // applies to every later request. TextUtils.isEmpty treats both null and "" as absent, and
        // in either case no header is sent.
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        // lastId is put into the params exactly as given.
        request.params.put("lastId", lastId);

        execute(request, callback);
    }

    public <T> void searchFreshNewList(String lastId, String marketType, String marketStatus, ListCallback<T> callback) {
        FormRequest request = NetRequest.create(urlConfig.buildUrl("serchFreshNewList"));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        request.params.put("lastId", lastId);
        // The filter values are passed through unchanged, so an empty string is sent rather than
        // omitted.
        request.params.put("marketType", marketType);
        request.params.put("marketStatus", marketStatus);

        execute(request, callback);
    }

    /**
     * @param time       上架时间
     * @param score      积分
     */
    public <T> void postCircle(String content, String type, String marketType, String time, String score, ArrayList<SubmitFileBean> files, NetCallback<T> callback) {
        // createFileRequest builds the request from the URL and the file list. The text fields
        // added below go into the params of the same request.
        FormRequest request = NetRequest.createFileRequest(urlConfig.buildUrl("post"), files);
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        request.params.put("content", content);
        request.params.put("type", type);
        request.params.put("marketType", marketType);
        // Score and time travel as strings under keys that match the parameter names.
        request.params.put("score", score);
        request.params.put("time", time);

        execute(request, callback);
    }

    public <T> void getPostInfo(String id, ListCallback<T> callback) {
        FormRequest request = NetRequest.create(urlConfig.buildUrl("postInfo"));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        request.params.put("id", id);

        execute(request, callback);
    }

    /**
     * All paging values are strings. For example, pageNum "1" and pageSize "20" are sent as given,
     * with no parsing here.
     */
    public <T> void getComments(String circleId, String pageNum, String pageSize, ListCallback<T> callback) {
        FormRequest request = NetRequest.create(urlConfig.buildUrl("comments"));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        request.params.put("circleId", circleId);
        request.params.put("pageNum", pageNum);
        request.params.put("pageSize", pageSize);

        execute(request, callback);
    }

    public <T> void getLikes(String circleId, ListCallback<T> callback) {
        FormRequest request = NetRequest.create(urlConfig.buildUrl("likes"));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        request.params.put("circleId", circleId);

        execute(request, callback);
    }

    /**
     * Unlike the form-based reads above, comment, like and circle actions send their arguments as
     * a JSON body.
     */
    public <T> void sendComment(String circleId, String content, String targetUserId, String targetUserType, String targetUserSchool, String commentId, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("content", content);
        map.put("targetUserId", targetUserId);
        map.put("targetUserType", targetUserType);
        map.put("targetUserSchool", targetUserSchool);
        // An empty or null commentId leaves the key out of the JSON entirely. With "c42", the body
        // gains "commentId":"c42".
        if (!TextUtils.isEmpty(commentId)) {
            map.put("commentId", commentId);
        }

        // This overload of create takes the JSON string as the body, so nothing is put into
        // request.params.
        FormRequest request = NetRequest.create(urlConfig.buildUrl("sendComment"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }

        execute(request, callback);
    }

    public <T> void deleteComment(String circleId, String id, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("id", id);

        FormRequest request = NetRequest.create(urlConfig.buildUrl("deleteComment"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }

        execute(request, callback);
    }

    public <T> void setLike(String circleId, String like, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", circleId);
        // The value goes under the key "setLike", not "like".
        map.put("setLike", like);

        FormRequest request = NetRequest.create(urlConfig.buildUrl("likeOperator"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }

        execute(request, callback);
    }

    public <T> void deleteCircle(String id, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        FormRequest request = NetRequest.create(urlConfig.buildUrl("deleteCircle"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }

        execute(request, callback);
    }

    public <T> void turnover(String id, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        FormRequest request = NetRequest.create(urlConfig.buildUrl("turnover"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        execute(request, callback);
    }


    public <T> void reGrounding(String id, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        FormRequest request = NetRequest.create(urlConfig.buildUrl("reGrounding"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        execute(request, callback);
    }


    public <T> void hideCircle(String id, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        FormRequest request = NetRequest.create(urlConfig.buildUrl("hideCircle"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        execute(request, callback);
    }


    public <T> void hideComment(String id, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        FormRequest request = NetRequest.create(urlConfig.buildUrl("hideComment"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        execute(request, callback);
    }

    /**
     * 置顶
     */
    public <T> void stickCircle(String id, String place, String operator, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Position and operator are forwarded as strings without any checks.
        map.put("place", place);
        map.put("operator", operator);
        FormRequest request = NetRequest.create(urlConfig.buildUrl("stickCircle"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        execute(request, callback);
    }

    /**
     * 竞价上热门
     *
     * @param bidScore    竞价积分
     * @param bidDuration 竞价时长
     */
    public <T> void addTop(String bidScore, String bidDuration, String bidUnitPrice, String circleId, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("bidScore", bidScore);
        // The JSON keys are spelled exactly as written here, with duration and unit price in lower
        // case. Renaming the Java parameters does not change what the server receives.
        map.put("bidduration", bidDuration);
        map.put("bidunitprice", bidUnitPrice);
        map.put("circleId", circleId);
        FormRequest request = NetRequest.create(urlConfig.buildUrl("addTop"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        execute(request, callback);
    }

    public <T> void alterClassify(String circleId, String circleType, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("circleType", circleType);
        // The body pairs circleId with the new circleType.
        FormRequest request = NetRequest.create(urlConfig.buildUrl("alterClassify"), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        execute(request, callback);
    }

    /**
     * 获取用户积分
     */
    public <T> void getUserScores(NetCallback<T> callback) {
        // The only thing sent besides the URL is the optional school header.
        FormRequest request = NetRequest.create(urlConfig.buildUrl("getUserScores"));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        execute(request, callback);
    }

    /**
     * 一个用户发布的集市信息
     */
    public <T> void getUserMarketList(String userId, ListCallback<T> callback) {
        // form performs the same URL and header steps that the earlier methods write out inline.
        FormRequest request = form("getUserMarketList");
        request.params.put("userId", userId);
        execute(request, callback);
    }

    public <T> void getLikeTexts(String userId, String pageSize, String page, NetCallback<T> callback) {
        FormRequest request = form("getLikeTexts");
        request.params.put("userId", userId);
        request.params.put("pageSize", pageSize);
        // The page argument is sent under "pageNum", the same key that getComments uses.
        request.params.put("pageNum", page);
        execute(request, callback);
    }

    public <T> void getReplies(String userId, NetCallback<T> callback) {
        FormRequest request = form("getReplies");
        request.params.put("userId", userId);
        execute(request, callback);
    }

    /**
     * classifyMarket, reportMarket and copyMarket differ only in path. Each sends the JSON body
     * {"id": id} through sendId.
     */
    public <T> void classifyMarket(String id, NetCallback<T> callback) {
        sendId("classifyMarket", id, callback);
    }

    public <T> void reportMarket(String id, NetCallback<T> callback) {
        sendId("reportMarket", id, callback);
    }

    public <T> void copyMarket(String id, NetCallback<T> callback) {
        sendId("copyMarket", id, callback);
    }

    /**
     * A form request to the path, with the school header when there is a school code.
     */
    private FormRequest form(String path) {
        // The request has no body, so callers add their form params to request.params after this
        // returns.
        FormRequest request = NetRequest.create(urlConfig.buildUrl(path));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        return request;
    }

    /**
     * For example, sendId("copyMarket", "7", cb) serialises {"id":"7"} and posts it to the URL
     * that MarketUrlConfig builds for "copyMarket". The school header is added as in form.
     */
    private <T> void sendId(String path, String id, NetCallback<T> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        FormRequest request = NetRequest.create(urlConfig.buildUrl(path), JsonUtil.toJson(map));
        if (!TextUtils.isEmpty(BaseUrlConfig.schoolCode)) {
            request.headers.put("xxdm", BaseUrlConfig.schoolCode);
        }
        execute(request, callback);
    }
}
