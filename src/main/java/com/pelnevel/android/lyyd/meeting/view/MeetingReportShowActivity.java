/*
 * Shows a meeting's minutes: loads the Report by meeting id, fills the text and a three-column
 * photo grid, and moves the state view between loading, empty, content and error. When editing is
 * allowed, the toolbar button opens the edit screen with the current report fields, and a
 * successful return reloads through initData. The report field is shared by the load callback and
 * that button, so an edit opened before loading finishes sends only HYID. The request is cancelled
 * in onDestroy.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.adapter.PhotoAdapter;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.Report;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 会议纪要（"HYID"）：内容与图片；可编辑时（canEdit，会议未取消）可去编辑，编辑完成后重新加载
 */
public class MeetingReportShowActivity extends BaseActivityEx {
    /**
     * One api instance, so onDestroy can cancel the request it started.
     */
    private final MeetingApi api = new MeetingApi();
    private String meetingId;
    private boolean canEdit;
    private Report report;
    private MultiStateView stateView;
    private PhotoAdapter photoAdapter;

    @Override
    protected int getLayoutId() {
        return MeetingResources.LayoutIds.mobile_campus_meeting_activity_report_show;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        meetingId = intent.getStringExtra("HYID");
        // Editing needs canEdit true and isCancel false; both extras default to false when absent,
        // so a bare intent gives a read-only screen.
        canEdit = intent.getBooleanExtra("canEdit", false) && !intent.getBooleanExtra("isCancel", false);
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("会议纪要");
        // canEdit is read here, so whether the button exists depends on parseIntent's result.
        if (canEdit) {
            holder.setRightText("编辑").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("HYID", meetingId);
                    if (report != null) {
                        bundle.putString("MEETING_CONTENT", report.MEETING_CONTENT);
                        bundle.putString("PIC", report.PIC);
                        bundle.putString("MEETING_XLH", report.MEETING_XLH);
                        bundle.putString("STATE", report.STATE);
                    }
                    // Request code 1 is matched in onActivityResult to reload after a save.
                    navigateForResult((Activity) context, RouteKeys.meetingReportEdit, bundle, 1);
                }
            });
        }
    }

    @Override
    public void initViews() {
        stateView = findView(MeetingResources.IdRes2.common_multi_state_view);
        // Three photos per row.
        RecyclerView photos = findView(MeetingResources.IdRes2.photoAdapter);
        photos.setLayoutManager(new GridLayoutManager(context, 3));
        photoAdapter = new PhotoAdapter();
        photos.setAdapter(photoAdapter);
    }

    @Override
    public void initData() {
        api.setReportCallback(new ObjectCallback<Report>(Report.class) {
            @Override
            public void onStart(Object tag) {
                showLoadingView(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String desc, Report data, Object tag) {
                report = data;
                // && binds tighter than ||, so the empty view shows only for no data or for both
                // content and pictures empty; either one alone is enough for content.
                if (data == null || TextUtils.isEmpty(data.MEETING_CONTENT) && TextUtils.isEmpty(data.PIC)) {
                    showEmptyView(stateView);
                    return;
                }
                ((TextView) findView(MeetingResources.IdRes2.tvContent)).setText(data.MEETING_CONTENT);
                // PIC is comma-separated, so "a.jpg,b.jpg" gives two cells; the ArrayList wrapper
                // avoids the fixed-size list from Arrays.asList.
                photoAdapter.setPhotoUrls(TextUtils.isEmpty(data.PIC) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(data.PIC.split(","))));
                photoAdapter.notifyDataSetChanged();
                showContentView(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // The message is shown, then the error view; previously filled content is not
                // cleared.
                showShortToast(msg);
                showErrorView(stateView);
            }
        }).getReport(meetingId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 1 reloads; a cancelled edit keeps the shown report.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // initData sets a new callback on the same api and requests the report again.
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the outstanding report request before the activity is torn down.
        api.cancel();
        super.onDestroy();
    }
}
