/*
 * Lists the user's issues in an expandable list, with each issue's meetings as children that carry
 * a checkbox for public state. initData loads the issues through the shared IssueApi and switches
 * the MultiStateView between content, empty and error. Tapping a group opens the detail screen,
 * and the toolbar's right button opens the apply screen. Both are started with REQUEST_CHANGE, and
 * a RESULT_OK reply reloads the list. Toggling a checkbox calls setOpen; the meeting's ISOPEN is
 * updated only when the server accepts, and on failure the checkbox is flipped back.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.issue.adapter.IssueExpandableAdapter;
import com.pelnevel.android.lyyd.oa.issue.api.IssueApi;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueList;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * 我的议题：各议题与安排它的会议，勾选会议即公开；可申报新议题，看推送给我的议题
 */
public class IssueMainActivity extends BaseActivityEx {
    /**
     * The apply and detail screens share one request code because a RESULT_OK from either only
     * needs a reload.
     */
    private static final int REQUEST_CHANGE = 1;
    private ExpandableListView listView;
    private MultiStateView stateView;
    private final IssueExpandableAdapter adapter = new IssueExpandableAdapter();
    /**
     * Created in initViews and used by initListeners and initData, so it must exist before those
     * run.
     */
    private IssueApi api;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_issue_activity_main;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("议题");
        toolbarHolder.setRightText("申报").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the apply screen; a successful application comes back as RESULT_OK under
                // REQUEST_CHANGE.
                navigateForResult(context, RouteKeys.oaIssueApply, null, REQUEST_CHANGE);
            }
        });
    }

    @Override
    public void initViews() {
        listView = findView(OaResources.IdRes2.elvIssue);
        stateView = findView(OaResources.IdRes2.common_multi_state_view);
        listView.setAdapter(adapter);
        api = new IssueApi();
    }

    @Override
    public void initListeners() {
        // The tips view opens the list of issues pushed to the user. It is not started for a
        // result, so nothing there triggers a reload.
        findView(OaResources.IdRes2.tvTips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(context, RouteKeys.oaIssueNotification, null);
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("xlh", adapter.getIssue(groupPosition).xlh);
                navigateForResult(context, RouteKeys.oaIssueDetail, bundle, REQUEST_CHANGE);
                // Returning true consumes the click, so tapping a group opens the detail screen
                // instead of expanding or collapsing it.
                return true;
            }
        });
        adapter.setClickListener(new IssueExpandableAdapter.ChildClickListener() {
            @Override
            public void onChildClick(final View view, int groupPosition, int childPosition) {
                final IssueList.RowsBean.DataBean meeting = adapter.getChildData(groupPosition, childPosition);
                // The checkbox has already switched when this runs, so open is the newly requested
                // state.
                final boolean open = ((CheckBox) view).isChecked();
                // On failure the callback sets the checkbox back to !open, so the row again
                // matches the unchanged server state.
                api.setOpen(meeting.XLH, open, new ObjectCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                        // The entity changes only after the server succeeds, so a later rebind
                        // shows the confirmed state.
                        meeting.ISOPEN = open ? "1" : "0";
                    }

                    @Override
                    public void onFailure(String code, String msg, String desc, Object tag) {
                        showShortToast(msg);
                        ((CheckBox) view).setChecked(!open);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        api.loadIssues(new ObjectCallback<IssueList>(IssueList.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, IssueList result, Object tag) {
                // Replaces the adapter's groups with the fetched rows.
                adapter.setIssues(result.rows);
                // No rows shows the empty view rather than a blank list.
                if (adapter.getGroupCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
                showErrorView(stateView);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            // The reload covers both a new application and a push made from the detail screen.
            initData();
        }
    }
}
