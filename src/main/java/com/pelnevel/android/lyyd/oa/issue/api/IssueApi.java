/*
 * Wraps the issue endpoints. Each method builds a form request against a URL that
 * IssueServerConfig resolves from an action name, adds its parameters, and passes it to
 * BaseApi.execute with the caller's callback. Lists of people are sent as one comma-joined string
 * of their GH values. The config instance is the only state kept between calls, so one object can
 * serve any number of requests.
 */
package com.pelnevel.android.lyyd.oa.issue.api;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.oa.issue.IssueServerConfig;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueList;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 议题接口：我的议题、推送给我的议题、详情、申报、会议公开与推送
 */
public class IssueApi extends BaseApi {
    /**
     * One config serves every method; getSchoolUrl turns action names such as "detail" or "push"
     * into endpoint URLs.
     */
    private final IssueServerConfig config = new IssueServerConfig();

    public void loadIssues(NetCallback<IssueList> callback) {
        execute(NetRequest.create(config.getSchoolUrl("myIssues")), callback);
    }

    public void loadPushedIssues(NetCallback<IssueList> callback) {
        execute(NetRequest.create(config.getSchoolUrl("pushedIssues")), callback);
    }

    public void loadDetail(String xlh, NetCallback<IssueList.RowsBean> callback) {
        FormRequest request = NetRequest.create(config.getSchoolUrl("detail"));
        request.params.put("xlh", xlh);
        execute(request, callback);
    }

    public void apply(String name, String content, List<SubDepartment.ResultDataBean> leaders, NetCallback<String> callback) {
        FormRequest request = NetRequest.create(config.getSchoolUrl("apply"));
        request.params.put("name", name);
        request.params.put("content", content);
        // Leaders are sent as one joined string. For example, GH values "A01" and "B02" become
        // "A01,B02".
        request.params.put("leaders", ids(leaders));
        execute(request, callback);
    }

    public void setOpen(String meetingXlh, boolean open, NetCallback<String> callback) {
        FormRequest request = NetRequest.create(config.getSchoolUrl("setOpen"));
        request.params.put("xlh", meetingXlh);
        // The flag is sent as text: true sends "1" and false sends "0", the same values
        // DataBean.ISOPEN holds.
        request.params.put("isOpen", open ? "1" : "0");
        execute(request, callback);
    }

    public void push(String xlh, List<SubDepartment.ResultDataBean> people, NetCallback<String> callback) {
        FormRequest request = NetRequest.create(config.getSchoolUrl("push"));
        request.params.put("xlh", xlh);
        request.params.put("userList", ids(people));
        execute(request, callback);
    }

    /**
     * Joins GH values in list order and keeps duplicates as they appear. An empty list gives an
     * empty joined string.
     */
    private static String ids(List<SubDepartment.ResultDataBean> people) {
        List<String> ids = new ArrayList<>();
        for (SubDepartment.ResultDataBean person : people) {
            ids.add(person.GH);
        }
        return TextUtils.join(",", ids);
    }
}
