/*
 * Wraps the meeting module's server calls. Each endpoint is used in two steps. First, a fluent
 * setter stores the callback in that endpoint's own field and returns this. Then a request method
 * builds a NetRequest for the school server and hands it, with that stored field, to the inherited
 * execute. A request method always uses the callback stored last, so its setter must run first.
 * Separate fields let one instance serve several endpoints without one call taking another's
 * callback. Photo uploads go through withPhotos, which builds file requests instead of plain
 * parameter requests.
 */
package com.pelnevel.android.lyyd.meeting.api;

import com.pelnevel.android.lyyd.meeting.entity.CanCreateMeeting;
import com.pelnevel.android.lyyd.meeting.entity.JoinList;
import com.pelnevel.android.lyyd.meeting.entity.MeetingAnnouncement;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;
import com.pelnevel.android.lyyd.meeting.entity.MeetingTab;
import com.pelnevel.android.lyyd.meeting.entity.MeetingWeekDetail;
import com.pelnevel.android.lyyd.meeting.entity.Report;
import com.pelnevel.android.lyyd.meeting.entity.SendWay;
import com.pelnevel.android.lyyd.meeting.entity.SignUser;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议相关的请求
 */
public class MeetingApi extends BaseApi {
    /**
     * Reports the api path and the module name. Every endpoint URL in this class is built from
     * this config with buildUrl and ServerType.SCHOOL.
     */
    private final BaseNetConfig urls = new BaseNetConfig() {
        @Override
        public String getApiPath() {
            return "api";
        }

        @Override
        public String getModuleName() {
            return "meeting";
        }
    };
    /**
     * Callback for checkCanCreateMeeting, stored by setListener rather than by a setter named
     * after the endpoint.
     */
    private NetCallback<CanCreateMeeting> listener;
    private NetCallback<MeetingTab> tabsCallback;
    private ObjectCallback<MeetingObj> detailCallback;
    private NetCallback<String> cancelCallback;
    private ObjectCallback<String> attendCallback;
    private ObjectCallback<String> signCallback;
    private ListCallback2<JoinList> joinListCallback;
    private ListCallback2<JoinList.DATABean> joinPageCallback;
    private ObjectCallback<SendWay> sendWayCallback;
    private ObjectCallback<String> createCallback;
    private NetCallback<String> saveReportCallback;
    private ObjectCallback<String> updateReportCallback;
    private ObjectCallback<Report> reportCallback;
    private ListCallback<MeetingAnnouncement> announcementListCallback;
    private ObjectCallback<String> releaseAnnouncementCallback;
    private ListCallback<SignUser> signListCallback;
    private ListCallback<ScheduleItem> weekPlanCallback;
    private ObjectCallback<MeetingWeekDetail> weekDetailCallback;

    /**
     * Reads params as key, value pairs. For example, ("xlh", "7", "flag") puts only xlh=7, because
     * the i + 1 bound skips a trailing key that has no value. With no params, no entries are
     * added.
     */
    private NetRequest request(String name, String... params) {
        NetRequest request = NetRequest.create(urls.buildUrl(ServerType.SCHOOL, name));
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.params.put(params[i], params[i + 1]);
        }
        return request;
    }

    public MeetingApi setListener(NetCallback<CanCreateMeeting> listener) {
        this.listener = listener;
        return this;
    }

    public void checkCanCreateMeeting() {
        execute(request("canCreateMeeting"), listener);
    }

    public MeetingApi loadTabs(NetCallback<MeetingTab> callback) {
        tabsCallback = callback;
        return this;
    }

    public void requestTabs() {
        execute(request("getTabs"), tabsCallback);
    }

    public MeetingApi getMeetingDetail(ObjectCallback<MeetingObj> callback) {
        detailCallback = callback;
        return this;
    }

    /**
     * The meeting is identified by the xlh param here, while cancel, report, announcement and
     * sign-list calls send hyid.
     */
    public void requestDetail(String xlh) {
        execute(request("getDetail", "xlh", xlh), detailCallback);
    }

    public MeetingApi cancelMeeting(NetCallback<String> callback) {
        cancelCallback = callback;
        return this;
    }

    public void requestCancel(String meetingId, String reason) {
        execute(request("cancelMeeting", "hyid", meetingId, "reason", reason), cancelCallback);
    }

    public MeetingApi attendMeeting(ObjectCallback<String> callback) {
        attendCallback = callback;
        return this;
    }

    /**
     * flag 为 "1" 参加，"0" 不参加（需填写原因）
     */
    public void requestAttend(String xlh, String flag, String reason) {
        // reason is sent even when flag is "1"; it is only required when flag is "0".
        execute(request("attendMeeting", "xlh", xlh, "flag", flag, "reason", reason), attendCallback);
    }

    public MeetingApi setSignCallback(ObjectCallback<String> callback) {
        signCallback = callback;
        return this;
    }

    public void sign(String meetingId) {
        execute(request("sign", "meetingId", meetingId), signCallback);
    }

    public MeetingApi setJoinListCallback(ListCallback2<JoinList> callback) {
        joinListCallback = callback;
        return this;
    }

    public void getJoinList() {
        execute(request("getJoinList"), joinListCallback);
    }

    public MeetingApi setJoinPageCallback(ListCallback2<JoinList.DATABean> callback) {
        joinPageCallback = callback;
        return this;
    }

    /**
     * 已结束的会议，每页 20 条
     */
    public void getJoinPage(String page) {
        // page goes to the server as a string, for example "1", and is not converted to a number.
        execute(request("getJoinPage", "page", page), joinPageCallback);
    }

    public MeetingApi getSendWay(ObjectCallback<SendWay> callback) {
        sendWayCallback = callback;
        return this;
    }

    /**
     * Fetches getSendWay using the callback stored by getSendWay(callback). It overloads the
     * inherited two-argument execute rather than replacing it.
     */
    public void execute() {
        execute(request("getSendWay"), sendWayCallback);
    }

    public MeetingApi createMeeting(ObjectCallback<String> callback) {
        createCallback = callback;
        return this;
    }

    /**
     * type 为 "1" 创建，"2" 提交审核；人员为逗号分隔的编号与姓名
     */
    public void send(String title, String attendIds, String attendNames, String address, String startTime, String endTime,
                     String compereIds, String mustAttendIds, String mustAttendNames, String outsideNames, String outsideNames2,
                     String outsidePhones, String outsideMails, String notify, String notifyTime, String type, String userId) {
        // All seventeen arguments go out as params named after themselves. Pairing depends on the
        // list keeping an even length, so any added key must sit next to its value.
        execute(request("createMeeting", "title", title, "attendIds", attendIds, "attendNames", attendNames, "address", address,
                "startTime", startTime, "endTime", endTime, "compereIds", compereIds, "mustAttendIds", mustAttendIds,
                "mustAttendNames", mustAttendNames, "outsideNames", outsideNames, "outsideNames2", outsideNames2,
                "outsidePhones", outsidePhones, "outsideMails", outsideMails, "notify", notify, "notifyTime", notifyTime,
                "type", type, "userId", userId), createCallback);
    }

    public MeetingApi prepareSaveReport(NetCallback<String> callback) {
        saveReportCallback = callback;
        return this;
    }

    public void saveReport(String meetingId, String content, List<String> photos) {
        // Photos become the file entries first, then the plain params are put into that same
        // request's params map.
        NetRequest request = withPhotos("saveReport", photos);
        request.params.put("hyid", meetingId);
        request.params.put("content", content);
        execute(request, saveReportCallback);
    }

    public MeetingApi prepareUpdateReport(ObjectCallback<String> callback) {
        updateReportCallback = callback;
        return this;
    }

    /**
     * originalPics 为原有图片，deletedPics 为其中删除的（均逗号分隔）
     */
    public void updateReport(String reportId, String content, List<String> photos, String originalPics, String deletedPics) {
        NetRequest request = withPhotos("updateReport", photos);
        request.params.put("xlh", reportId);
        request.params.put("content", content);
        // pic carries the comma-separated original pictures and deletePic the ones removed from
        // them, so the server can tell which old pictures to keep.
        request.params.put("pic", originalPics);
        request.params.put("deletePic", deletedPics);
        execute(request, updateReportCallback);
    }

    private NetRequest withPhotos(String name, List<String> photos) {
        List<SubmitFileBean> files = new ArrayList<>();
        // A null photo list gives a request with no file entries instead of failing.
        for (String path : photos == null ? new ArrayList<String>() : photos) {
            SubmitFileBean file = new SubmitFileBean();
            file.setFilePath(path);
            file.setFileName(new File(path).getName());
            // Keys are numbered by position in the list, so three photos give file0, file1 and
            // file2. Each file's name is the last segment of its path.
            file.setKeyName("file" + files.size());
            files.add(file);
        }
        return NetRequest.createFileRequest(urls.buildUrl(ServerType.SCHOOL, name), files);
    }

    public MeetingApi setReportCallback(ObjectCallback<Report> callback) {
        reportCallback = callback;
        return this;
    }

    public void getReport(String meetingId) {
        execute(request("getReport", "hyid", meetingId), reportCallback);
    }

    public MeetingApi setAnnouncementListCallback(ListCallback<MeetingAnnouncement> callback) {
        announcementListCallback = callback;
        return this;
    }

    public void getAnnouncementList(String meetingId) {
        execute(request("getAnnouncementList", "hyid", meetingId), announcementListCallback);
    }

    public MeetingApi setReleaseAnnouncementCallback(ObjectCallback<String> callback) {
        releaseAnnouncementCallback = callback;
        return this;
    }

    public void releaseAnnouncement(String meetingId, String content) {
        execute(request("releaseAnnouncement", "hyid", meetingId, "content", content), releaseAnnouncementCallback);
    }

    public MeetingApi setSignListCallback(ListCallback<SignUser> callback) {
        signListCallback = callback;
        return this;
    }

    /**
     * signed 为 "1" 已签到的人，"0" 未签到的人
     */
    public void getSignList(String meetingId, String signed) {
        // signed must be "1" for users who have signed in or "0" for those who have not.
        execute(request("getSignList", "hyid", meetingId, "signed", signed), signListCallback);
    }

    public MeetingApi setWeekPlanCallback(ListCallback<ScheduleItem> callback) {
        weekPlanCallback = callback;
        return this;
    }

    /**
     * 某天所在一周（周一至周日）的周计划
     */
    public void getWeekPlan(String date) {
        // The server returns the plan for the Monday-to-Sunday week containing date.
        execute(request("getWeekPlan", "date", date), weekPlanCallback);
    }

    public MeetingApi setWeekDetailCallback(ObjectCallback<MeetingWeekDetail> callback) {
        weekDetailCallback = callback;
        return this;
    }

    public void getWeekDetail(String xlh) {
        execute(request("getWeekDetail", "xlh", xlh), weekDetailCallback);
    }
}
