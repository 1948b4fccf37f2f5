/*
 * Shows the issues pushed to the current user as two-line text rows. The issues list and the
 * ArrayAdapter run in parallel: adapter row i is built from issues.get(i), so a tap at position i
 * opens the detail screen with that issue's xlh. initData loads the data through
 * IssueApi.loadPushedIssues.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.issue.api.IssueApi;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueList;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 议题通知：推送给我的议题，点开看详情
 */
public class IssueNotificationActivity extends BaseActivityEx {
    /**
     * Used to look up the tapped issue, so it must stay in the same order as the adapter's
     * strings.
     */
    private final List<IssueList.RowsBean> issues = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_activity_workapply_screen;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("议题通知");
    }

    @Override
    public void initViews() {
        ListView listView = findView(OaResources.IdRes2.listView);
        // Starts empty; initData fills it.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("xlh", issues.get(position).xlh);
                // The detail screen is opened without asking for a result, so nothing here reloads
                // after it returns.
                navigate(context, RouteKeys.oaIssueDetail, bundle);
            }
        });
    }

    @Override
    public void initData() {
        new IssueApi().loadPushedIssues(new ObjectCallback<IssueList>(IssueList.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, IssueList result, Object tag) {
                // Appends the fetched rows. The loop then adds one display string per held issue,
                // which keeps the two lists aligned when both start empty.
                issues.addAll(result.rows);
                for (IssueList.RowsBean issue : issues) {
                    // Each row is the name, then the applicant and the state on a second line.
                    adapter.add(issue.name + "\n申报人：" + issue.applicant + "    " + issue.state);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        });
    }
}
