/*
 * Lets a user pick people and push the issue given by the "xlh" extra to them. People come from
 * the shared selector, are converted by IssueApplyActivity.takeSelectedPeople and are appended to
 * the grid adapter. The submit button sends the adapter's items with xlh through IssueApi.push. On
 * success the screen shows the server's returned text, returns RESULT_OK and closes, and
 * IssueDetailActivity passes that result on.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.selector.holder.SelectionHolder;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.issue.adapter.ProcedureLeaderAdapter;
import com.pelnevel.android.lyyd.oa.issue.api.IssueApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

/**
 * 推送议题：选人后把议题推送给他们
 */
public class IssuePushActivity extends BaseActivityEx {
    private static final int REQUEST_PEOPLE = 1;
    /**
     * Serial of the issue being pushed; it is null if the extra was missing.
     */
    private String xlh;
    private final ProcedureLeaderAdapter peopleAdapter = new ProcedureLeaderAdapter();

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_issue_activity_push;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        xlh = intent.getStringExtra("xlh");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("推送议题");
    }

    @Override
    public void initViews() {
        RecyclerView peopleList = findView(OaResources.IdRes2.recyclerView);
        // The people grid shows four per row.
        peopleList.setLayoutManager(new GridLayoutManager(context, 4));
        peopleList.setAdapter(peopleAdapter);
    }

    @Override
    public void initListeners() {
        peopleAdapter.setAddListener(new ProcedureLeaderAdapter.AddListener() {
            @Override
            public void onAddClick() {
                // Uses the same selector key as the apply screen, so both pick people the same
                // way.
                SelectionHolder.startSelector(IssuePushActivity.this, "oa_issue", null, false, REQUEST_PEOPLE);
            }
        });
        findView(OaResources.IdRes2.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IssueApi().push(xlh, peopleAdapter.getItems(), new ObjectCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                        // The success toast shows the server's result text, not a fixed message.
                        showShortToast(result);
                        // Tells IssueDetailActivity that the push happened, and it in turn marks
                        // its own result for the list screen.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg, String desc, Object tag) {
                        showShortToast(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PEOPLE && resultCode == RESULT_OK) {
            // Appends the new picks to the people already in the grid.
            peopleAdapter.addItems(IssueApplyActivity.takeSelectedPeople());
        }
    }
}
