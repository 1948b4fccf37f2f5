/*
 * Shows one meeting and lets the viewer act on it. loadMeetingDetail fetches the meeting by
 * meetingSerial. On success it stores the result in the meeting field, fills the detail and
 * attachment views, and decides what the bottom bar and the toolbar's right button show. The
 * serial comes from parseIntent: either the AppInfo extra or the xlh extra. Listeners wired in
 * initData read the stored meeting at click time, so most of them do nothing until a load has
 * succeeded. Attendance submission, cancellation and a request-100 result reload the detail, while
 * other returned results patch the stored meeting or the notice count.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.download.DownloadCallback;
import com.pelnevel.android.lyyd.base.selector.holder.SelectionHolder;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.net.AttachmentDownloader;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;
import com.pelnevel.android.lyyd.meeting.entity.MeetingAnnouncement;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;
import com.pelnevel.android.lyyd.meeting.widget.AttendChooseButtonView;
import com.pelnevel.android.lyyd.meeting.widget.DetailActionsView;
import com.pelnevel.android.lyyd.meeting.widget.MeetingEditeDialog;
import com.pelnevel.android.lyyd.meeting.widget.MeetingToast;
import com.pelnevel.android.lyyd.meeting.widget.WeekPlanDetailFileView;
import com.pelnevel.android.lyyd.meeting.widget.WeekPlanDetailView;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar.CalendarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeetingDetailActivity extends BaseActivityEx {
    /**
     * Sent to requestDetail and requestAttend, and passed on as xlh to the staff screen. It is set
     * only in parseIntent.
     */
    private String meetingSerial;
    /**
     * When this is past_meeting, the right toolbar button is hidden after each successful load,
     * whatever the meeting status.
     */
    private String taskType;
    /**
     * The last meeting from a successful load, or null until the first one succeeds. A failure or
     * a non-zero status keeps the previous value.
     */
    private MeetingObj meeting;
    private AppInfo appInfo;

    private MultiStateView stateView;
    private WeekPlanDetailView detailView;
    private WeekPlanDetailFileView detailFileView;
    /**
     * Holds one of two swappable bars: the attend buttons or the action bar. Each addView is
     * preceded by removeAllViews, so the two never stack.
     */
    private FrameLayout bottomLayout;
    private AttendChooseButtonView joinButtonsView;
    private DetailActionsView actionView;
    /**
     * Taken from the toolbar in initToolbar. The detail callback and initData both use it, so the
     * toolbar must already be set up by then.
     */
    private ImageView qrCodeView;

    private MeetingApi meetingApi;
    /**
     * A single instance; each download replaces its callback before starting.
     */
    private AttachmentDownloader attachmentDownloader;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_detail;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        detailView = (WeekPlanDetailView) findView(R.id.detailView);
        detailFileView = (WeekPlanDetailFileView) findView(R.id.detailFileView);
        bottomLayout = (FrameLayout) findView(R.id.layoutBottom);
        // Both bars are built against bottomLayout but not attached; the detail callback decides
        // which one goes in.
        joinButtonsView = new AttendChooseButtonView(context, bottomLayout);
        actionView = new DetailActionsView(context, bottomLayout);

        meetingApi = new MeetingApi();
        attachmentDownloader = new AttachmentDownloader();

        // Starts the first load once the views exist, because its callback writes into them.
        loadMeetingDetail();
    }

    /**
     * Attaches the action bar, hides each action the meeting doesn't allow, and detaches the bar
     * again if nothing is left. A null item leaves the current bar untouched.
     */
    private void setupBottomBar(MeetingObj item) {
        if (item == null) {
            return;
        }
        bottomLayout.removeAllViews();
        bottomLayout.addView(actionView.getView());
        // The notice action stays only when feedBackType is non-empty, and only then is its count
        // fetched.
        if (TextUtils.isEmpty(item.feedBackType)) {
            actionView.hideNotice();
        } else {
            loadAnnouncements();
        }
        // Detail is kept for the plan owner, or for anyone when feedBackType is 1.
        if (!"1".equals(item.IS_CURRENT_USER_PLAN) && !"1".equals(item.feedBackType)) {
            actionView.hideDetail();
        }
        // Report is hidden when meetingReportType is 0, or when it is empty for a non-owner. For
        // example, an owner with an empty type keeps it, and a non-owner with type 2 keeps it too.
        if ("0".equals(item.meetingReportType) || !"1".equals(item.IS_CURRENT_USER_PLAN) && TextUtils.isEmpty(item.meetingReportType)) {
            actionView.hideReport();
        }
        // Prevents an empty bar from showing when all three actions were hidden.
        if (actionView.areAllHidden()) {
            bottomLayout.removeAllViews();
        }
    }

    /**
     * Shows the number of announcements for the stored meeting's HYID on the notice action. It
     * relies on meeting being set, which loadMeetingDetail does before it calls setupBottomBar. A
     * non-zero status or a null list leaves the count unchanged.
     */
    private void loadAnnouncements() {
        meetingApi.setAnnouncementListCallback(new ListCallback<MeetingAnnouncement>(MeetingAnnouncement.class) {
            @Override
            public void onSuccess(String statusCode, String msg, String desc, ArrayList<MeetingAnnouncement> results,
                                  Object action) {
                if ("0".equals(statusCode)) {
                    if (results != null) {
                        actionView.setNoticeCount(results.size());
                    }
                }
            }
        }).getAnnouncementList(meeting.HYID);
    }

    /**
     * Requests the meeting by meetingSerial, showing the loading state on start. Any success
     * response switches to the content state, even one with a non-zero status; in that case the
     * views keep their old data.
     */
    private void loadMeetingDetail() {
        meetingApi.getMeetingDetail(new ObjectCallback<MeetingObj>(MeetingObj.class) {
            @Override
            public void onSuccess(String statusCode, String msg, String desc, MeetingObj result, Object action) {
                showContentView(stateView);
                if (!"0".equals(statusCode) || result == null) {
                    return;
                }
                // Stored before setupBottomBar so that loadAnnouncements and the click handlers
                // read this result.
                meeting = result;
                detailView.setData(result);
                // A missing or empty attachment list hides the file section.
                if (result.ATTACHMENT_LIST == null || result.ATTACHMENT_LIST.isEmpty()) {
                    detailFileView.setVisibility(View.GONE);
                } else {
                    detailFileView.setData(result.ATTACHMENT_LIST);
                }
                // The plan owner gets the action bar and the sign-in QR icon. Everyone else gets
                // the scan icon.
                if ("1".equals(result.IS_CURRENT_USER_PLAN)) {
                    setupBottomBar(result);
                    qrCodeView.setImageResource(R.mipmap.mobile_campus_meeting_qrcode);
                } else {
                    // Only IS_JOIN 2 shows the attend and decline buttons; any other value gets
                    // the action bar.
                    if (result.IS_JOIN == 2) {
                        bottomLayout.removeAllViews();
                        bottomLayout.addView(joinButtonsView.getView());
                    } else {
                        setupBottomBar(result);
                    }
                    qrCodeView.setImageResource(R.mipmap.mobile_campus_meeting_scan);
                }
                // STATUS 0 or a past_meeting task type hides the button. For example, STATUS 1
                // with a null taskType shows it.
                if ("0".equals(result.STATUS) || "past_meeting".equals(taskType)) {
                    qrCodeView.setVisibility(View.GONE);
                } else {
                    qrCodeView.setVisibility(View.VISIBLE);
                }
                // For STATUS 0, non-owners lose the whole bottom bar, overriding the choice made
                // above; owners keep their action bar.
                if ("0".equals(result.STATUS) && !"1".equals(result.IS_CURRENT_USER_PLAN)) {
                    bottomLayout.removeAllViews();
                }
            }

            @Override
            public void onStart(Object action) {
                showLoadingView(stateView);
            }

            @Override
            public void onFailure(String statusCode, String msg, String desc, Object action) {
                showShortToast(msg);
                // Status -3010 shows the network-error empty page; any other failure shows the
                // generic error view.
                if (statusCode.equals(String.valueOf(-3010))) {
                    showEmptyView(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    showErrorView(stateView);
                }
            }
        }).requestDetail(meetingSerial);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void initData() {

        // Taps read meeting's fields, so a tap before the first successful load is ignored.
        qrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (meeting == null) {
                    return;
                }
                // The owner opens the sign screen with HYID under request 100. Anyone else must
                // first be granted all permissions, then the QR scanner opens under request 415,
                // which onActivityResult handles.
                if ("1".equals(meeting.IS_CURRENT_USER_PLAN)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("HYID", meeting.HYID);
                    navigateForResult((Activity) context, RouteKeys.meetingSign, bundle, 100);
                } else {
                    requestAllPermissions(new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
                            startActivityForResult2(new Intent(context, ScanBookQRActivity.class), 415);
                        }
                    });
                }
            }
        });

        detailFileView.setOnDownloadListener(new WeekPlanDetailFileView.DownloadListener2() {
            @Override
            public void onDownload(final String filename, final String url) {
                // Permission 126 must be granted before openAttachment reads or writes the cache
                // directory.
                requestPermission(126, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
                        openAttachment(filename, url);
                    }
                });
            }
        });

        actionView.setActionListener(new DetailActionsView.DetailActionListener() {
            @Override
            public void showDetail() {
                if (meeting == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("xlh", meetingSerial);
                bundle.putString("HYID", meeting.HYID);
                // The attendee groups go through SelectionHolder rather than the bundle, set right
                // before navigating.
                SelectionHolder.setPendingObject((Object) meeting.EXTRA);
                navigateForResult((Activity) context, RouteKeys.meetingStaffSituation, bundle, 100);
            }

            @Override
            public void showReport() {
                if (meeting == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("HYID", meeting.HYID);
                bundle.putBoolean("isCreator", "1".equals(meeting.IS_CURRENT_USER_PLAN));
                // Since && binds tighter than ||, canEdit is true for the owner while
                // meetingReportType is empty, or for anyone when it is 2. For example, an owner
                // with type 0 gets false.
                bundle.putBoolean("canEdit",
                        "1".equals(meeting.IS_CURRENT_USER_PLAN) && TextUtils.isEmpty(meeting.meetingReportType)
                                || "2".equals(meeting.meetingReportType));
                bundle.putBoolean("isCancel", "0".equals(meeting.STATUS));
                // switchState is sent only when IS_SHOW is non-empty; request 150 can return an
                // updated value.
                if (!TextUtils.isEmpty(meeting.IS_SHOW)) {
                    bundle.putString("switchState", meeting.IS_SHOW);
                }
                navigateForResult((Activity) context, RouteKeys.meetingReport, bundle, 150);
            }

            @Override
            public void showNotice() {
                Bundle bundle = new Bundle();
                // canRelease needs both feedBackType 1 and STATUS 1. Request 151 returns the new
                // notice count.
                bundle.putBoolean("canRelease", "1".equals(meeting.feedBackType) && "1".equals(meeting.STATUS));
                bundle.putString("meetingId", meeting.HYID);
                bundle.putString("meetingTitle", meeting.TITLE);
                navigateForResult((Activity) context, RouteKeys.meetingAnnouncement, bundle, 151);
            }
        });

        joinButtonsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decline opens a dialog whose validate rejects a reason that is empty after
                // trimming, showing an error toast instead. Attend submits state 1 with an empty
                // reason.
                final int vid = v.getId();
                if (vid == R.id.tvNoAttend) {
                    MeetingEditeDialog dialog = new MeetingEditeDialog(context);
                    dialog.setConfirmListener(new MeetingEditeDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(String content) {
                            submitAttendance("0", content);
                        }

                        @Override
                        public boolean validate(String content) {
                            if (TextUtils.isEmpty(content.trim())) {
                                YBGToastUtil.showErrorFor(context, "请填写不参会理由", Toast.LENGTH_SHORT);
                                return false;
                            }
                            return true;
                        }
                    });
                    dialog.show();
                } else if (vid == R.id.tvAttend) {
                    submitAttendance("1", "");
                }
            }
        });

        detailView.setCancelMeetingListener(new WeekPlanDetailView.CancelListener() {
            @Override
            public void onReasonEntered(String reason) {
                meetingApi.cancelMeeting(new NetCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String statusCode, String msg, String desc, String o, Object action) {
                        // Success is judged by desc being the string true, not by statusCode. The
                        // calendar event matching the title and start time is removed only when
                        // permission 132 is held, then the detail reloads.
                        if ("true".equals(desc)) {
                            if (hasPermission(132)) {
                                requestPermission(132, new PermissionListenerAdapter() {
                                    @Override
                                    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
                                        CalendarHelper.removeEvent(context, meeting.TITLE,
                                                meeting.KSSJ);
                                    }
                                });
                            }
                            BaseToastUtil.showIfTopActivity(MeetingDetailActivity.this, "取消成功！");
                            loadMeetingDetail();
                            // RESULT_OK is recorded so the opening screen receives it when this
                            // one finishes.
                            setResult(RESULT_OK);
                        } else {
                            BaseToastUtil.showIfTopActivity(MeetingDetailActivity.this, "取消失败！");
                        }
                    }

                    @Override
                    public void onFinish(Object action) {

                    }

                    @Override
                    public void onFailure(String statusCode, String msg, String desc, Object action) {
                        BaseToastUtil.showIfTopActivity(MeetingDetailActivity.this, "取消失败！");
                    }
                }).requestCancel(meeting.HYID, reason);
            }
        });

    }

    /**
     * Builds the cache path from the filename and refuses names that resolve outside
     * meetingCacheDir. It then opens a cached copy directly, or downloads the file first.
     */
    private void openAttachment(String filename, String url) {
        final String localPath = AppEnvironment.meetingCacheDir + File.separator + filename;
        Log.e("输出文件系统路径", String.format("缓存文件路径%s,缓存空间%s", localPath, getExternalCacheDir().getUsableSpace()));
        File file = new File(localPath);
        // Canonical paths resolve .. segments, so a filename such as ../x ends up outside the
        // cache directory and gets the download-failed toast.
        if (!isInsideDir(new File(AppEnvironment.meetingCacheDir + File.separator), file)) {
            YBGToastUtil.showErrorFor(context, "下载失败", Toast.LENGTH_SHORT);
            return;
        }
        // An existing file with this name is opened without downloading again.
        if (file.exists()) {
            Intent intent = FileOpenUtil.getOpenFileIntent(localPath);
            if (intent == null) {
                YBGToastUtil.showErrorFor(context, "文件不支持预览", Toast.LENGTH_SHORT);
            } else {
                openActivity(intent);
            }
        } else {
            downloadAttachment(localPath, url);
        }
    }

    /**
     * Walks up from the file's canonical parent until it reaches the canonical base or runs out of
     * parents. For example, cache/x.pdf has parent cache and returns true, while cache/../x.pdf
     * resolves to a sibling of cache and walks past it to false. An IOException while resolving
     * counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            File base = baseDir.getCanonicalFile();
            File current = file.getCanonicalFile().getParentFile();
            while (current != null) {
                if (current.equals(base)) {
                    return true;
                }
                current = current.getParentFile();
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /**
     * Downloads url to localPath. onStart and onProgress only defer to the base callback; a
     * failure shows a toast.
     */
    private void downloadAttachment(final String localPath, String url) {
        attachmentDownloader.setCallback(new DownloadCallback() {
            @Override
            public void onStart(Object action) {
                super.onStart(action);
            }

            @Override
            public void onProgress(long total, long current, boolean done, Object action) {
                super.onProgress(total, current, done, action);
            }

            @Override
            public void onSuccess(File data, Object action) {
                YBGToastUtil.showSuccessFor(context, "下载完成", 0);
                // If the downloader saved the file elsewhere, it is renamed to localPath before
                // opening, so the next tap finds it in the cache.
                if (!localPath.equals(data.getAbsolutePath())) {
                    data.renameTo(new File(localPath));
                }
                Intent intent = FileOpenUtil.getOpenFileIntent(localPath);
                if (intent == null) {
                    YBGToastUtil.showErrorFor(context, "文件不支持预览", Toast.LENGTH_SHORT);
                } else {
                    openActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, String url, Object action) {
                YBGToastUtil.showErrorFor(context, "下载失败", Toast.LENGTH_SHORT);
                super.onFailure(statusCode, msg, url, action);
            }

        }).start(localPath, url);
    }

    /**
     * Sends state 1 (attend) or 0 (decline) with the reason, showing a non-cancelable loader until
     * finish. On success, both states drop the bottom bar and reload the detail, and only
     * attending shows a toast. A failure only shows the server message.
     */
    private void submitAttendance(final String attendState, String reason) {
        meetingApi.attendMeeting(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String statusCode, String msg, String desc, String result, Object action) {
                switch (attendState) {
                    case "1":
                        MeetingToast.show(context, "参会提交成功", 0);
                        bottomLayout.removeAllViews();
                        break;
                    case "0":
                        bottomLayout.removeAllViews();
                        break;
                    default:
                        break;
                }
                loadMeetingDetail();
            }

            @Override
            public void onStart(Object action) {
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFailure(String statusCode, String msg, String desc, Object action) {
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object action) {
                LoadingUtil.dismiss();
            }
        }).requestAttend(meetingSerial, attendState, reason);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 415 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            navigate(context, RouteKeys.meetingAttend, bundle);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            bottomLayout.removeAllViews();
            // 参会 | 不参会→取消参会 需要将JOIN_LIST → NO_JOIN_LIST
            if (meeting != null && "1".equals(meeting.IS_CURRENT_USER_PLAN)) {
                moveUserToNoJoinList();
            }
            loadMeetingDetail();
        } else if (requestCode == 150 && resultCode == Activity.RESULT_OK) {
            String switchState = data.getStringExtra("switchState");
            if (!TextUtils.isEmpty(switchState)) {
                // Kept in memory so that the next showReport sends the new switch state without a
                // reload.
                meeting.IS_SHOW = switchState;
            }
        } else if (requestCode == 151 && resultCode == Activity.RESULT_OK) {
            actionView.setNoticeCount(data.getIntExtra("meetingNotice", 0));
        }
    }

    // 参会 | 不参会→取消参会 需要将JOIN_LIST → NO_JOIN_LIST
    private void moveUserToNoJoinList() {

        // Finds the current user by YHID in the first JOIN_LIST group that contains them, removes
        // them, and appends them to the first NO_JOIN_LIST group.
        MeetingObj.EXTRABean.DATABean move = null;
        // The labelled break leaves both loops right after the removal, so the inner for-each
        // never continues over a list it has just changed.
        currentLoop:
        for (MeetingObj.EXTRABean extraItem : meeting.EXTRA) {
            if (!"JOIN_LIST".equals(extraItem.TYPE)) {
                continue;
            }
            for (MeetingObj.EXTRABean.DATABean dataItem : extraItem.DATA) {
                if (dataItem.YHID.equals(UserManager.getUser().getUserId())) {
                    move = dataItem;
                    // 删除参会人员
                    extraItem.DATA.remove(move);
                    break currentLoop;
                }
            }
        }
        // If the user isn't found, nothing moves. If there is no NO_JOIN_LIST group, the user is
        // only removed.
        if (move == null) {
            return;
        }
        for (MeetingObj.EXTRABean extraItem : meeting.EXTRA) {
            if ("NO_JOIN_LIST".equals(extraItem.TYPE)) {
                // 添加不参会人员
                extraItem.DATA.add(move);
                break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests started through meetingApi when the screen is destroyed.
        meetingApi.cancel();
    }

    @Override
    public boolean parseIntent(Intent data) {
        // A non-empty XLH on the appInfo extra takes priority over the xlh extra; the method
        // returns true in every case.
        taskType = data.getStringExtra("TASK_TYPE");
        appInfo = (AppInfo) data.getSerializableExtra("appInfo");
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getXLH())) {
            this.meetingSerial = appInfo.getXLH();
        } else {
            this.meetingSerial = data.getStringExtra("xlh");
        }
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        super.initToolbar(holder);
        holder.setTitle("会议详情");
        // The right button serves as the QR control; its icon and visibility are set after each
        // successful load.
        qrCodeView = holder.getRightButton();
    }
}
