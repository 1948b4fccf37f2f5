/*
 * Shows one issue, identified by the "xlh" extra. initData loads it with IssueApi.loadDetail,
 * writes the name, state, applicant and content into the header, and rebuilds the container with
 * one line of leaders and one line per meeting. The push button opens the push screen for the same
 * xlh. When that screen returns RESULT_OK, this screen records RESULT_OK as its own result so that
 * the list screen reloads once this one closes.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.issue.api.IssueApi;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueList;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

/**
 * 议题详情：名称、状态、内容、审核领导与安排它的会议；可推送给他人
 */
public class IssueDetailActivity extends BaseActivityEx {
    private static final int REQUEST_PUSH = 1;
    /**
     * Issue serial from the launching Intent, used both to load the detail and to hand to the push
     * screen.
     */
    private String xlh;
    private TextView headerText;
    private LinearLayout container;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_activity_workapply_form;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A missing extra leaves xlh null, and parseIntent still returns true.
        xlh = intent.getStringExtra("xlh");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("议题详情");
    }

    @Override
    public void initViews() {
        headerText = findView(OaResources.IdRes2.tvTips);
        container = findView(OaResources.IdRes2.layoutContainer);
        TextView pushButton = findView(OaResources.IdRes2.tvSubmit);
        // The shared form layout's submit button is relabelled and reused as the push button.
        pushButton.setText("推送");
        pushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("xlh", xlh);
                // Started for a result so that a successful push comes back to onActivityResult.
                navigateForResult(context, RouteKeys.oaIssuePush, bundle, REQUEST_PUSH);
            }
        });
    }

    @Override
    public void initData() {
        new IssueApi().loadDetail(xlh, new ObjectCallback<IssueList.RowsBean>(IssueList.RowsBean.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, IssueList.RowsBean issue, Object tag) {
                // The header has three lines: the name, then the state with the applicant, then
                // the content.
                headerText.setText(issue.name + "\n" + issue.state + "    申报人：" + issue.applicant + "\n" + issue.content);
                // Cleared first so that a repeated load does not stack duplicate lines.
                container.removeAllViews();
                // The label is followed by the names, each with a trailing space, and trim drops
                // the last one. For example, leaders X and Y give the label followed by "X Y".
                StringBuilder leaders = new StringBuilder("审核领导：");
                for (SubDepartment.ResultDataBean leader : issue.leaders) {
                    leaders.append(leader.XM).append(' ');
                }
                addLine(leaders.toString().trim());
                for (IssueList.RowsBean.DataBean meeting : issue.data) {
                    // One line per meeting: subject, time and place, separated by four spaces.
                    addLine(meeting.SUBJECT + "    " + meeting.HYSJ + "    " + meeting.HYDD);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        });
    }

    private void addLine(String text) {
        TextView line = new TextView(context);
        line.setText(text);
        // Vertical padding only, given in pixels.
        line.setPadding(0, 12, 0, 12);
        container.addView(line);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUSH && resultCode == RESULT_OK) {
            // Only the result is set and the screen stays open; the caller receives RESULT_OK when
            // the user leaves.
            setResult(RESULT_OK);
        }
    }
}
