/*
 * Shows one meeting's announcements in a list and, when the caller allows it, lets the user post a
 * new one from a header input. parseIntent fills the meeting id, title and canRelease flag, which
 * initViews then reads to build the header and list and start the first load. initData routes a
 * header submit through a confirmation dialog to submitAnnouncement, which reloads the list and
 * clears the input when the post succeeds. Both requests show a loading indicator in onStart and
 * dismiss it in onFinish. Leaving returns the adapter's row count to the caller.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.adapter.MeetingAnnouncementAdapter;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.MeetingAnnouncement;
import com.pelnevel.android.lyyd.meeting.widget.MeetingAnnouncementHeaderView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;

import java.util.ArrayList;

public class MeetingAnnouncementActivity extends BaseActivityEx {
    private ListView mListView;
    private MultiStateView stateView;
    private String meetingId;
    private MeetingApi meetingApi;
    private boolean canRelease;
    private String meetingTitle;
    private MeetingAnnouncementHeaderView headerView;
    private TipDialog confirmDialog;
    private MeetingAnnouncementAdapter announcementAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNavigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_announcement;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A missing canRelease extra defaults to false, giving a read-only screen; missing id or
        // title extras become null. The method returns true in every case, so no intent is
        // rejected.
        canRelease = intent.getBooleanExtra("canRelease", false);
        meetingId = intent.getStringExtra("meetingId");
        meetingTitle = intent.getStringExtra("meetingTitle");

        return true;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findViewById(R.id.common_multi_state_view);
        mListView = (ListView) findViewById(R.id.mListView);
        meetingApi = new MeetingApi();
        // The header is built even when it is not added to the list, because initData registers
        // its submit listener unconditionally.
        headerView = new MeetingAnnouncementHeaderView(context, meetingTitle);
        announcementAdapter = new MeetingAnnouncementAdapter();
        mListView.setAdapter(announcementAdapter);

        // Only users allowed to publish see the input header
        if (canRelease) {
            mListView.addHeaderView(headerView);
        }

        loadAnnouncements();
    }

    private void initNavigation() {
        // Routing the toolbar arrow through onBackPressed makes it return the same result as the
        // system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The count comes from the adapter, so the header row is never included; for example,
        // three loaded announcements give meetingNotice = 3. RESULT_OK is set even when nothing
        // changed.
        intent.putExtra("meetingNotice", announcementAdapter.getCount());
        setResult(RESULT_OK, intent);

        finish();
    }

    private void loadAnnouncements() {
        // Each load installs a fresh callback on the shared meetingApi and then issues the
        // request. The same method runs again after a successful post to refresh the rows.
        meetingApi.setAnnouncementListCallback(new ListCallback<MeetingAnnouncement>(MeetingAnnouncement.class) {
            @Override
            public void onSuccess(String resultCode, String message, String totalNum, ArrayList<MeetingAnnouncement> list, Object tag) {
                // The rows are replaced only for result code "0" with a non-empty list. An empty
                // or non-zero response leaves whatever rows were shown before.
                if ("0".equals(resultCode) && list != null && list.size() > 0) {
                    announcementAdapter.setData(list);
                }
            }

            @Override
            public void onFailure(String resultCode, String message, String totalNum, Object tag) {
                BaseToastUtil.showMsg(context, message);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingUtil.dismiss();

                // Only non-publishers get the empty state. Publishers keep the content view with
                // zero rows so the header input stays reachable.
                if (announcementAdapter.getCount() == 0 && !canRelease) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);

                LoadingUtil.showLoading(context, false);
            }
        }).getAnnouncementList(meetingId);
    }

    @Override
    public void initData() {
        headerView.setOnSubmitListener(new MeetingAnnouncementHeaderView.OnSubmitListener() {
            @Override
            public void onSubmit(final String content) {
                // Dismissing an earlier dialog keeps repeated submits from stacking dialogs.
                // Because content is final, confirming posts the text captured at the moment of
                // submit.
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }

                confirmDialog = new TipDialog(context, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        submitAnnouncement(content);
                    }
                });
                confirmDialog.setDialogTitle("确认提交通知公告？");
                confirmDialog.show();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed reach this method and hide the soft keyboard before
        // default handling.
        LoadingUtil.hideSoftInput(context, getWindow().getDecorView());

        return super.onTouchEvent(event);
    }

    private void submitAnnouncement(String content) {
        meetingApi.setReleaseAnnouncementCallback(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String resultCode, String message, String totalNum, String response, Object tag) {
                // On code "0" the list is refetched and the header input is cleared. Any other
                // code leaves the typed text in place so it can be submitted again.
                if ("0".equals(resultCode)) {
                    loadAnnouncements();

                    headerView.clearViewState();
                }
            }

            @Override
            public void onFailure(String resultCode, String message, String totalNum, Object tag) {
                super.onFailure(resultCode, message, totalNum, tag);

                BaseToastUtil.showMsg(context, message);
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);

                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);

                LoadingUtil.showLoading(context, false);
            }
        }).releaseAnnouncement(meetingId, content);
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);

        toolbarHolder.setTitle("公告");
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
