/*
 * Builds one request per schedule action and runs it through BaseApi.execute with a stored
 * callback. Callbacks live in fields set by the fluent setters, each of which returns this; a call
 * uses whatever callback of its group is set at that moment. The add calls, updateCourse and
 * deleteCourse share submitCallback, while deleteSchedule and updateSchedule share resultCallback,
 * so setting one replaces it for the whole group.
 */
package com.pelnevel.android.lyyd.schedule.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.schedule.entity.CourseDetail;
import com.pelnevel.android.lyyd.schedule.entity.OaScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;

/**
 * 日程的请求：一个月的日程、自定义日程、课程与办公系统日程
 */
public class SchedulePresenter extends BaseApi {
    /**
     * URL parts handed to buildUrl; BaseNetConfig decides how they are joined.
     */
    private final BaseNetConfig urls = new BaseNetConfig() {
        @Override
        public String getApiPath() {
            return "api";
        }

        @Override
        public String getModuleName() {
            return "schedule";
        }
    };
    private ListCallback<ScheduleItem> monthCallback;
    private ObjectCallback<OaScheduleDetail> oaCallback;
    private ObjectCallback<String> submitCallback;
    private ObjectCallback<CourseDetail> courseCallback;
    private ObjectCallback<ScheduleDetail> detailCallback;
    private ObjectCallback<String> resultCallback;

    /**
     * Params come in key, value pairs: ("xlh", id, "term", term) puts two entries. An odd trailing
     * key is dropped, because i + 1 must stay in range.
     */
    private NetRequest request(String name, String... params) {
        NetRequest request = NetRequest.create(urls.buildUrl(ServerType.SCHOOL, name));
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.params.put(params[i], params[i + 1]);
        }
        return request;
    }

    public SchedulePresenter setCallback(ListCallback<ScheduleItem> callback) {
        monthCallback = callback;
        return this;
    }

    /**
     * rq 为月份 "yyyy-MM"（也接受不补零的 "yyyy-M"）
     */
    public void loadMonth(String rq) {
        execute(request("getMonth", "rq", rq), monthCallback);
    }

    public SchedulePresenter setCallback(ObjectCallback<OaScheduleDetail> callback) {
        oaCallback = callback;
        return this;
    }

    public void loadOaScheduleDetail(String xlh) {
        execute(request("getOaScheduleDetail", "xlh", xlh), oaCallback);
    }

    /**
     * Only stores the callback; nothing is sent.
     */
    public SchedulePresenter submit(ObjectCallback<String> callback) {
        submitCallback = callback;
        return this;
    }

    /**
     * notify 为提醒方式，importance 为重要程度，时间均为 yyyy-MM-dd HH:mm
     */
    public void addSchedule(String startTime, String endTime, String title, String detail, String notify, String importance, String place, String notifyTime) {
        execute(request("addSchedule", "startTime", startTime, "endTime", endTime, "title", title, "detail", detail,
                "notify", notify, "importance", importance, "place", place, "notifyTime", notifyTime), submitCallback);
    }

    /**
     * weeks 为上课周（逗号分隔），sections 为节次 "3-4"，weekday 为星期（1 为周一）
     */
    public void addCourse(String name, String weeks, String sections, String weekday, String place) {
        // Reports to submitCallback, so call submit() first.
        execute(request("addCourse", "name", name, "weeks", weeks, "sections", sections, "weekday", weekday, "place", place), submitCallback);
    }

    public void updateCourse(String id, String name, String weeks, String sections, String weekday, String place) {
        execute(request("updateCourse", "xlh", id, "name", name, "weeks", weeks, "sections", sections, "weekday", weekday, "place", place), submitCallback);
    }

    public void deleteCourse(String id) {
        execute(request("deleteCourse", "xlh", id), submitCallback);
    }

    /**
     * Only stores the callback, despite the name; queryCourseDetail sends the request.
     */
    public SchedulePresenter loadCourse(ObjectCallback<CourseDetail> callback) {
        courseCallback = callback;
        return this;
    }

    /**
     * 课程详情；后两项为按学期与周次查询时用，可为空
     */
    public void queryCourseDetail(String id, String term, String week) {
        execute(request("getCourseDetail", "xlh", id, "term", term, "week", week), courseCallback);
    }

    public SchedulePresenter setDetailCallback(ObjectCallback<ScheduleDetail> callback) {
        detailCallback = callback;
        return this;
    }

    public void getScheduleDetail(String id) {
        execute(request("getScheduleDetail", "xlh", id), detailCallback);
    }

    public SchedulePresenter setResultCallback(ObjectCallback<String> callback) {
        resultCallback = callback;
        return this;
    }

    public void deleteSchedule(String id) {
        // Reports to resultCallback, which it shares with updateSchedule.
        execute(request("deleteSchedule", "xlh", id), resultCallback);
    }

    public void updateSchedule(String id, String startTime, String endTime, String title, String detail, String notify, String importance, String place, String notifyTime) {
        execute(request("updateSchedule", "xlh", id, "startTime", startTime, "endTime", endTime, "title", title, "detail", detail,
                "notify", notify, "importance", importance, "place", place, "notifyTime", notifyTime), resultCallback);
    }
}
