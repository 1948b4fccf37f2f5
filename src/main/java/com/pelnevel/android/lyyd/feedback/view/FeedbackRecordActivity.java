/*
 * Loads the signed-in user's feedback records through FeedbackRepository and shows them in a
 * ListView wrapped by a MultiStateView. The repository callback drives the state view: loading on
 * start, then content or empty on success depending on the row count, and a toast plus the empty
 * view on failure. Tapping a row routes to RouteKeys.feedbackDetail with the record parcelled
 * under "data".
 */
package com.pelnevel.android.lyyd.feedback.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.feedback.FeedbackResources;
import com.pelnevel.android.lyyd.feedback.adapter.FeedbackRecordAdapter;
import com.pelnevel.android.lyyd.feedback.data.FeedbackRepository;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackRecord;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;

/**
 * 反馈记录：本人提交过的意见反馈，点开看详情和回复
 */
public class FeedbackRecordActivity extends BaseActivityEx {
    private ListView listView;
    private MultiStateView stateView;
    private FeedbackRecordAdapter adapter;
    private FeedbackRepository repository;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return FeedbackResources.Layouts.mobile_campus_feedback_activity_record;
    }

    /**
     * Needs no extras, so any intent is accepted.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("反馈记录");
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(FeedbackResources.Ids.lv_record);
        stateView = (MultiStateView) findViewById(FeedbackResources.Ids.common_multi_state_view);
        adapter = new FeedbackRecordAdapter();
        listView.setAdapter(adapter);
        repository = new FeedbackRepository();
    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // No header views are added to this ListView, so position indexes the adapter
                // directly.
                bundle.putParcelable("data", adapter.getItem(position));
                navigate(context, RouteKeys.feedbackDetail, bundle);
            }
        });
        UserEntity user = UserManager.getUser();
        // Prefers getLyyd3SchoolId() and falls back to getSchoolId() only when it is null or
        // empty; for example, a null Lyyd3 id with school id S1 gives S1, while any non-empty
        // Lyyd3 id is used as it is.
        String schoolId = !TextUtils.isEmpty(user.getLyyd3SchoolId()) ? user.getLyyd3SchoolId() : user.getSchoolId();
        // The call is chained so the callback is in place before loadRecords starts, which gives
        // onStart and the result somewhere to go.
        repository.setRecordsCallback(new ListCallback2<FeedbackRecord>(FeedbackRecord.class) {
            @Override
            public void onSuccess(String errCode, String msg, String outData, ArrayList<FeedbackRecord> datas, Object o) {
                // A null list is replaced by an empty one, so adapter.getCount() below can choose
                // between the content and empty views.
                adapter.setData(datas == null ? new ArrayList<FeedbackRecord>() : datas);
                if (adapter.getCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onFailure(String errCode, String msg, String outData, Object o) {
                // Failure shows the server message as a toast and then reuses the empty view
                // instead of a separate error state.
                showShortToast(msg);
                showEmptyView(stateView);
            }

            @Override
            public void onStart(Object o) {
                showLoadingView(stateView);
            }
        }).loadRecords(user.getUserId(), schoolId);
    }
}
