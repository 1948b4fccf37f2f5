package com.pelnevel.android.lyyd.meeting.api;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.meeting.entity.CanCreateMeeting;

/**
 * 会议相关的请求
 */
public class MeetingApi extends BaseApi {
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
    private NetCallback<CanCreateMeeting> listener;

    public MeetingApi setListener(NetCallback<CanCreateMeeting> listener) {
        this.listener = listener;
        return this;
    }

    public void checkCanCreateMeeting() {
        execute(NetRequest.create(urls.buildUrl(ServerType.SCHOOL, "canCreateMeeting")), listener);
    }
}
