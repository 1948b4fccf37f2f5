/*
 * Shows one feedback thread, with the original feedback first and its replies after it in a
 * vertical list, plus a button that opens a ReplyDialog. The record arrives parcelled in the
 * "data" extra or, when that is absent, is fetched by the id from appInfo.getXLH(). After a reply
 * is posted, onReplied fetches the record again and scrolls to the newest entry. Results from the
 * photo picker are handed on to the dialog.
 */
package com.pelnevel.android.lyyd.feedback.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.feedback.FeedbackResources;
import com.pelnevel.android.lyyd.feedback.adapter.FeedbackDetailRecordAdapter;
import com.pelnevel.android.lyyd.feedback.data.FeedbackRepository;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackRecord;
import com.pelnevel.android.lyyd.feedback.entity.ReplyBean;
import com.pelnevel.android.lyyd.feedback.widget.ReplyDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends BaseActivity implements ReplyDialog.ReplyListener {
    private RecyclerView recordView;
    private TextView replyButton;
    private FeedbackDetailRecordAdapter recordAdapter;
    private FeedbackRecord feedbackRecord;
    private MultiStateView loadingView;
    private FeedbackRepository repository;
    private AppInfo appInfo;
    private ReplyDialog replyDialog;

    @Override
    public void initViews() {
        loadingView = (MultiStateView) findView(FeedbackResources.Ids.common_lv_multi_state_view);
        recordView = (RecyclerView) findView(FeedbackResources.Ids.rv_record);
        replyButton = (TextView) findView(FeedbackResources.Ids.tv_reply);
        recordAdapter = new FeedbackDetailRecordAdapter(context);
        recordView.setLayoutManager(new LinearLayoutManager(context));
        recordView.setAdapter(recordAdapter);
        repository = new FeedbackRepository();
        // Without a parcelled record, appInfo from the "appInfo" extra is required for the id.
        if (feedbackRecord != null) {
            showRecord(feedbackRecord, false);
        } else {
            String id = appInfo.getXLH();
            repository = new FeedbackRepository();
            loadRecord(id, false);
        }
    }

    /**
     * scroll is true only on the refetch after a reply, so the first load stays at the top.
     */
    private void loadRecord(String id, final boolean scroll) {
        repository.setRecordCallback(new ObjectCallback<FeedbackRecord>(FeedbackRecord.class) {
            @Override
            public void onSuccess(String errCode, String msg, String outData, FeedbackRecord record, Object o) {
                // The content view is shown on any success, but the screen is redrawn only when
                // the record and its replyList are both non-null; otherwise the previous entries
                // stay visible.
                showContentView(loadingView);
                if (record != null && record.replyList != null) {
                    feedbackRecord = record;
                    showRecord(record, scroll);
                }
            }

            @Override
            public void onFailure(String errCode, String msg, String outData, Object o) {
                showShortToast(msg);
                // A failure replaces the list with the empty state and shows the server message.
                showStateView(loadingView, CampusPage.EMPTY);
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                showLoadingView(loadingView);
            }
        }).loadRecord(id);
    }

    /**
     * The original feedback is inserted into the record's own replyList, not a copy, so this
     * should run once per record object; loadRecord passes a freshly fetched one each time.
     */
    private void showRecord(FeedbackRecord record, boolean scroll) {
        if(record==null)
            return;
        // the original feedback is shown as the first entry of the reply list
        ReplyBean replyBean = new ReplyBean();
        replyBean.id = record.id;
        replyBean.createTime = record.time;
        replyBean.content = record.content;
        replyBean.userId = record.userId;
        replyBean.userName = record.userName;
        replyBean.imgs = record.imgs;
        List<ReplyBean> replies = record.replyList;
        if (replies == null)
            replies = new ArrayList<>();
        replies.add(0, replyBean);
        recordAdapter.setReplies(replies);
        recordAdapter.notifyDataSetChanged();
        if (scroll)
            recordView.scrollToPosition(recordAdapter.getItemCount() - 1);
        // The dialog is rebuilt for each record shown; until then the reply button does nothing.
        replyDialog = new ReplyDialog(context,
                record.userId, record.userName, "" + record.id, this);
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("反馈详情");
    }

    @Override
    public void initData() {
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyDialog != null)
                    replyDialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its code; the dialog decides which ones are its own
        // photo picks.
        if (replyDialog != null)
            replyDialog.onPhotosPicked(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return FeedbackResources.Layouts.mobile_campus_feedback_activity_detail;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        feedbackRecord = intent.getParcelableExtra("data");
        appInfo = (AppInfo) intent.getSerializableExtra("appInfo");
        return true;
    }

    @Override
    public void onReplied() {
        // Joining the numeric id with "" gives its decimal text, for example 42 becomes "42",
        // which loadRecord then refetches.
        if (feedbackRecord != null && !TextUtils.isEmpty(feedbackRecord.id + ""))
            loadRecord(feedbackRecord.id + "", true);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
