/*
 * Form screen for entering an issue's name and content and choosing its reviewing leaders through
 * the shared selector page. Picks come back in onActivityResult, are converted by
 * takeSelectedPeople and appended to the leader adapter. The submit button sends the name, the
 * content and the adapter's items through IssueApi.apply, and on success the screen returns
 * RESULT_OK so its caller reloads. takeSelectedPeople is package-visible so IssuePushActivity
 * reuses the same conversion.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.holder.SelectionHolder;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.issue.adapter.ProcedureLeaderAdapter;
import com.pelnevel.android.lyyd.oa.issue.api.IssueApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 申报议题：名称、内容与审核领导（在通用选人页选）
 */
public class IssueApplyActivity extends BaseActivityEx {
    /**
     * Request code for the selector. onActivityResult checks it, so results from other requests
     * are ignored.
     */
    private static final int REQUEST_LEADERS = 1;
    private EditText nameEdit;
    private EditText contentEdit;
    private final ProcedureLeaderAdapter leaderAdapter = new ProcedureLeaderAdapter();

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_issue_activity_apply;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("申报议题");
    }

    @Override
    public void initViews() {
        nameEdit = findView(OaResources.IdRes2.edName);
        contentEdit = findView(OaResources.IdRes2.edContent);
        RecyclerView leaderList = findView(OaResources.IdRes2.recyclerView);
        // The leader grid shows four people per row.
        leaderList.setLayoutManager(new GridLayoutManager(context, 4));
        leaderList.setAdapter(leaderAdapter);
    }

    @Override
    public void initListeners() {
        leaderAdapter.setAddListener(new ProcedureLeaderAdapter.AddListener() {
            @Override
            public void onAddClick() {
                // Opens the selector under REQUEST_LEADERS. The picks are collected in
                // onActivityResult, not here.
                SelectionHolder.startSelector(IssueApplyActivity.this, "oa_issue", null, false, REQUEST_LEADERS);
            }
        });
        findView(OaResources.IdRes2.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the fields and the adapter hold at click time; nothing here
                // checks the input before the request.
                new IssueApi().apply(getInputText(nameEdit), getInputText(contentEdit), leaderAdapter.getItems(), new ObjectCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                        showShortToast("申报成功");
                        // RESULT_OK tells IssueMainActivity, which started this screen for a
                        // result, to reload its list.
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
        if (requestCode == REQUEST_LEADERS && resultCode == RESULT_OK) {
            // The chosen users are read from SelectionHolder, not from the result Intent, and are
            // appended after any leaders already shown.
            leaderAdapter.addItems(takeSelectedPeople());
        }
    }

    /**
     * 通用选人页选中的人
     */
    static ArrayList<SubDepartment.ResultDataBean> takeSelectedPeople() {
        // Each selected user becomes a person with TYPE "1", GH from USERID and XM from USERNAME,
        // so the adapters show the user's name.
        ArrayList<SubDepartment.ResultDataBean> list = new ArrayList<>();
        List<SelectorUser> users = SelectionHolder.takeSelectedUsers();
        // A null from takeSelectedUsers counts as no selection and yields an empty list.
        for (SelectorUser user : users == null ? new ArrayList<SelectorUser>() : users) {
            SubDepartment.ResultDataBean person = new SubDepartment.ResultDataBean();
            person.TYPE = "1";
            person.GH = user.USERID;
            person.XM = user.USERNAME;
            list.add(person);
        }
        return list;
    }
}
