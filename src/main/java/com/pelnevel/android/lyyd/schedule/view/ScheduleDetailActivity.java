/*
 * Shows one schedule entry fetched by its id, first read-only and then editable in place, and lets
 * the user save or delete it. initViews fills the three selectors and starts loadDetail; the
 * detail callback caches the title and start date and hands the entry to bindDetail, which sets
 * each selector's tag and display mode. The toolbar button flips the shared editing flag: entering
 * edit mode switches the views to their edit form, and leaving it validates, switches back and
 * calls saveSchedule. A successful save or delete keeps the device calendar in step, using the
 * cached title and start date to find the old event, and sets RESULT_OK for the caller.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar.CalendarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.schedule.ScheduleResources;
import com.pelnevel.android.lyyd.schedule.presenter.SchedulePresenter;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;
import com.pelnevel.android.lyyd.schedule.widget.AddScheduleInputView;
import com.pelnevel.android.lyyd.schedule.widget.AddScheduleSelectView;

import java.util.Arrays;
import java.util.List;

/**
 * 日程详情
 */

public class ScheduleDetailActivity extends BaseActivityEx {
    private MultiStateView stateView;
    private AddScheduleInputView inputView;
    /**
     * Each selector keeps its current choice in its view tag: the notify tag is an Integer option
     * index, the system tag is an Integer where 0 means write to the device calendar, and the
     * importance tag is a String whose base depends on which code set it last (see
     * showImportanceMode).
     */
    private AddScheduleSelectView notifySelectView, importanceSelectView, systemSelectView;
    private TextView submitView, tagView;

    /**
     * Issues the detail, update and delete requests, with a callback set just before each request;
     * it is cancelled in onDestroy.
     */
    private SchedulePresenter repository;

    private List<String> notifyOptions, importanceOptions;

    /**
     * Id of the entry being shown, set in parseIntent, passed to every request and handed back to
     * the caller as the "xlh" extra after a delete.
     */
    private String scheduleId;
    private TextView titleView;

    /**
     * One-based importance level as a digit string, where 1 shows the 紧急 label and 2 the 重要 label;
     * bindDetail defaults it to "2" and the importance listener updates it on each pick.
     */
    private String colorValue;
    private ScheduleDetail detail;
    private AppInfo appInfo;
    //是否可编辑状态
    boolean editing = false;
    //是否需要显示自动提醒时间选择项
    private boolean timeRequired = false;
    /**
     * title and startDate hold the values the calendar event was last written under, so delete and
     * save can find and remove that event; they change only after a load or a successful save.
     */
    private String remindTime = "", title="", startDate="";

    @Override
    protected int getLayoutId() {
        return ScheduleResources.ScheduleLayouts.mobile_campus_schedule_activity_schedule_detail;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(ScheduleResources.ScheduleIds.common_multi_state_view);
        inputView = (AddScheduleInputView) findView(ScheduleResources.ScheduleIds.addScheduleInputView);
        notifySelectView = (AddScheduleSelectView) findView(ScheduleResources.ScheduleIds.selectNotifyView);
        importanceSelectView = (AddScheduleSelectView) findView(ScheduleResources.ScheduleIds.selectImportanceView);
        submitView = (TextView) findView(ScheduleResources.ScheduleIds.tvSubmit);
        titleView = (TextView) findView(ScheduleResources.ScheduleIds.tvTitle);
        tagView = (TextView) findView(ScheduleResources.ScheduleIds.schedule_item_tag);
        systemSelectView = (AddScheduleSelectView) findView(ScheduleResources.ScheduleIds.systemSchedule);

        notifyOptions = Arrays.asList(getResources().getStringArray(ScheduleResources.ScheduleArrays.mobile_campus_schedule_notify_arrays));

        importanceOptions = Arrays.asList(getResources().getStringArray(ScheduleResources.ScheduleArrays.mobile_campus_schedule_importance_arrays));

        // Option arrays come from resources; the last index of notifyOptions is the choice that
        // asks for a specific time (see initData).
        notifySelectView.setData("日程提醒", notifyOptions, 0);
        importanceSelectView.setData("重要程度", importanceOptions, 1);
        systemSelectView.setData("日程同步", Arrays.asList(getResources().getStringArray(ScheduleResources.ScheduleArrays.mobile_campus_schedule_system_arrays)), 1);

        inputView.setEditeable(false);
        notifySelectView.setSelect(0);
        // The last importance option stays selected until bindDetail and showImportanceMode
        // replace it.
        importanceSelectView.setSelect(importanceOptions.size() - 1);

        repository = new SchedulePresenter();
        // The detail request starts as soon as the views exist, and its onStart shows the loading
        // page first.
        loadDetail();
    }

    private void loadDetail() {
        repository.setDetailCallback(new ObjectCallback<ScheduleDetail>(ScheduleDetail.class) {
            @Override
            public void onSuccess(String errorCode, String errorMessage, String response, ScheduleDetail detail, Object tag) {
                // A successful reply with no body is shown as the empty page rather than as an
                // error.
                if (detail == null) {
                    showEmptyView(stateView);
                } else {
                    // Cache the title and start date before binding so later calendar lookups and
                    // removals match the event written under these values.
                    title = detail.TITLE;
                    startDate = detail.KSRQ;
                    showContentView(stateView);
                    bindDetail(detail);
                }
            }

            @Override
            public void onStart(Object tag) {
                showLoadingView(stateView);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String response, Object tag) {
                showShortToast(errorMessage);
                //网络异常
                if (errorCode.equals(String.valueOf(-3010))) {
                    showStateView(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    showStateView(stateView, CampusPage.EMPTY);
                }
            }
        }).getScheduleDetail(scheduleId);
    }


    /**
     * Deletes the entry on the server. When the reply data is the string "true", it removes the
     * matching calendar event, returns the id to the caller as "xlh" with RESULT_OK and closes the
     * screen; any other reply only shows a failure toast.
     */
    public void deleteSchedule() {
        repository.setResultCallback(new ObjectCallback<String>(String.class) {

            @Override
            public void onSuccess(String errorCode, String errorMessage, String response, String data, Object tag) {
                LoadingUtil.dismiss();
                if ("true".equals(data)) {
                    // The calendar removal is requested only when permission code 132 is already
                    // held; without it, no calendar call is made, but the server delete still
                    // counts as a success.
                    if (hasPermission(132)) {
                        requestPermission(132, new PermissionListenerAdapter() {
                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> permissions) {
                                CalendarHelper.removeEvent(context, title, startDate);
                            }
                        });
                    }
                    showShortToast("删除成功");
                    Intent intent = new Intent();
                    intent.putExtra("xlh", scheduleId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showShortToast("删除失败");
                }
            }

            @Override
            public void onStart(Object tag) {
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String response, Object tag) {
                showShortToast(errorMessage);
            }

            @Override
            public void onFinish(Object tag) {
                // The loading dialog is dismissed here as well as in onSuccess, so it also closes
                // after a failure.
                LoadingUtil.dismiss();

            }

        }).deleteSchedule(scheduleId);
    }


    /**
     * 保存
     */

    public void saveSchedule(final String scheduleId, final String startTime, final String endTime, final String title, final String detail, final String notifySelection, final String colorValue, final String location, final String remindTime) {
        // Sends the edited fields to the server. The parameters shadow the same-named fields, so
        // inside the callback a bare title or remindTime is the new value, while
        // ScheduleDetailActivity.this.title is the one the calendar event was stored under.
        repository.setResultCallback(new ObjectCallback<String>(String.class) {

            @Override
            public void onSuccess(String errorCode, String errorMessage, String response, String data, Object tag) {
                if ("true".equals(data)) {
                    if (hasPermission(132)) {
                        requestPermission(132, new PermissionListenerAdapter() {
                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> permissions) {
                                // The removal reads the fields, which hold the old event's title
                                // and start date, while the add below reads the new parameters.
                                CalendarHelper.removeEvent(context, ScheduleDetailActivity.this.title, startDate);
                            }
                        });
                    }
                    Object tagS = systemSelectView.getTag();
                    // A new calendar event is written only when the sync selector's tag is Integer
                    // 0 and permission 132 is held; with sync off, a save leaves only the removal
                    // above.
                    if (tagS instanceof Integer && ((Integer) tagS) == 0) {
                        if (hasPermission(132)) {
                            requestPermission(132, new PermissionListenerAdapter() {
                                @Override
                                public void onPermissionsGranted(int requestCode, List<String> permissions) {
                                    CalendarHelper.addEventFromDateStrings(context, title, detail, location, startTime, endTime, remindTime);
                                }
                            });
                        }
                    }
                    // Record the saved title and start time so a later save or delete finds the
                    // event just written.
                    ScheduleDetailActivity.this.title = title;
                    ScheduleDetailActivity.this.startDate = startTime;
                    showShortToast("保存成功");
                    // RESULT_OK is set without finishing: the screen stays open, and the caller
                    // gets the result when it later closes.
                    setResult(RESULT_OK);
                } else {
                    showShortToast("保存失败");
                }
            }

            @Override
            public void onStart(Object tag) {
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String response, Object tag) {
                showShortToast(errorMessage);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingUtil.dismiss();
            }
        }).updateSchedule(scheduleId, startTime, endTime, title, detail, notifySelection, colorValue, location, remindTime);
    }


    /**
     * Fills the read-only display from a loaded entry. It decodes the remind and color codes into
     * selector tags, checks the device calendar for the sync state, then locks every input.
     */
    private void bindDetail(ScheduleDetail detail) {
        this.detail = detail;
        titleView.setText(detail.TITLE);
        // SCHEDULE_REMIND is used as the notify index only if it is a non-empty digit string;
        // anything else falls back to index 0. The stored REMIND_TIME is shown only when the index
        // is exactly 2.
        if (!TextUtils.isEmpty(detail.SCHEDULE_REMIND) && TextUtils.isDigitsOnly(detail.SCHEDULE_REMIND)) {
            int value = Integer.parseInt(detail.SCHEDULE_REMIND);
            notifySelectView.setTag(value);
            if (value == 2 && !TextUtils.isEmpty(detail.REMIND_TIME)) {
                notifySelectView.setTime(detail.REMIND_TIME);
            }
        } else {
            notifySelectView.setTag(0);
        }
        if (!TextUtils.isEmpty(detail.SCHEDULE_COLOR) && TextUtils.isDigitsOnly(detail.SCHEDULE_COLOR)) {
            // SCHEDULE_COLOR is one-based and this tag is zero-based: color "1" gives tag "0" and
            // colorValue "1". A missing or non-numeric color sets both colorValue and the tag to
            // "2".
            importanceSelectView.setTag(String.valueOf(Integer.parseInt(detail.SCHEDULE_COLOR) - 1));
            colorValue = detail.SCHEDULE_COLOR;
        } else {
            colorValue = "2";
            importanceSelectView.setTag("2");
        }
        // The entry counts as synced only if permission 132 is held and the calendar already has
        // an event with this title and start date. isWriteSync ^ true equals !isWriteSync, so
        // synced maps to option 0 and tag 0, and unsynced to 1.
        boolean isWriteSync = hasPermission(132) && CalendarHelper.hasEvent(context, detail.TITLE, detail.KSRQ);
        systemSelectView.setSelect(isWriteSync ^ true ? 1 : 0);
        systemSelectView.setTag(isWriteSync ^ true ? 1 : 0);
        systemSelectView.showData();
        showNotifyMode(false);
        showImportanceMode(false);
        inputView.setEdTitleVisible(View.GONE);
        inputView.setData(detail);
        inputView.setEditeable(false);
        notifySelectView.setEditeable(false);
        importanceSelectView.setEditeable(false);
    }

    /**
     * Switches the notify selector between its edit form and its display form; showSystemMode
     * below does the same for the sync selector.
     */
    private void showNotifyMode(boolean isEditMode) {
        if (isEditMode) {
            notifySelectView.showEditData();
        } else {
            notifySelectView.showData();
        }
    }

    private void showSystemMode(boolean isEditMode) {
        if (isEditMode) {
            systemSelectView.showEditData();
        } else {
            systemSelectView.showData();
        }
    }

    /**
     * Edit mode selects the zero-based index colorValue - 1, so "2" selects index 1; it falls back
     * to the tag, and then to the last option, when neither gives a digit string. Display mode
     * reads the one-based level from colorValue, or tag + 1 when colorValue is empty. It shows 紧急
     * for "1" and 重要 for "2", hides the label for anything else, and hides the selector itself.
     */
    private void showImportanceMode(boolean isEditMode) {
        if (isEditMode) {
            importanceSelectView.setVisibility(View.VISIBLE);

            String realValue;
            if (!TextUtils.isEmpty(colorValue)) {
                realValue = String.valueOf(Integer.parseInt(colorValue) - 1);
            } else {
                realValue = (String) importanceSelectView.getTag();
            }
            if (!TextUtils.isEmpty(realValue) && TextUtils.isDigitsOnly(realValue)) {
                importanceSelectView.setSelect(Integer.parseInt(realValue));
            } else {
                importanceSelectView.setSelect(importanceOptions.size() - 1);
            }
        } else {

            String realValue = (String) importanceSelectView.getTag();
            if (!TextUtils.isEmpty(colorValue)) {
                realValue = colorValue;
            } else {
                realValue = String.valueOf(Integer.parseInt(realValue) + 1);
            }
            if ("1".equals(realValue)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("紧急");
            } else if ("2".equals(realValue)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("重要");
            } else {
                tagView.setVisibility(View.GONE);
            }
            importanceSelectView.setVisibility(View.GONE);

        }
    }

    @Override
    public void initData() {
        // The notify tag tracks the picked index. Picking the last option sets timeRequired, which
        // makes saving demand a time, and shows the time field; any other pick clears it.
        notifySelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onItemSelected(String content, int index) {
                notifySelectView.setTag(index);
                if (index == notifyOptions.size() - 1) {
                    timeRequired = true;
                    notifySelectView.showTimeView();
                } else {
                    timeRequired = false;
                    notifySelectView.hideTimeView();
                }
            }
        });
        importanceSelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onItemSelected(String content, int index) {
                // This listener stores index + 1, so after a pick both the tag and colorValue are
                // one-based, whereas bindDetail stored a zero-based tag.
                importanceSelectView.setTag(String.valueOf(index + 1));
                colorValue = String.valueOf(index + 1);
            }
        });
        systemSelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onItemSelected(final String content, final int index) {
                // Choosing sync (index 0) without permission 132 snaps the selector back to 1 and
                // asks for the permission; only on grant does it move to 0 and record the tag, so
                // a denied request leaves the tag as it was.
                if (index == 0 && !hasPermission(132)) {
                    systemSelectView.setSelect(1);
                    requestPermission(132, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> permissions) {
                            systemSelectView.setSelect(0);
                            systemSelectView.setTag(index);
                        }
                    });
                } else {
                    systemSelectView.setTag(index);
                }
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button deletes the entry; saving goes through the toolbar button
                // instead.
                deleteSchedule();
            }
        });
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // An AppInfo extra, when present, overrides the plain "xlh" extra as the source of the id;
        // the intent is accepted either way.
        scheduleId = intent.getStringExtra("xlh");
        appInfo = (AppInfo) intent.getSerializableExtra("appInfo");
        if (appInfo != null) {
            scheduleId = appInfo.getXLH();
        }
        return true;
    }

    @Override
    public void initToolbar(final ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("日程详情");
        toolbarHolder.setRightText("编辑");
        TextView tvButton = (TextView) toolbarHolder.getToolbar().findViewById(ScheduleResources.ScheduleIds.toolBar_text_but);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second press: validate, lock the views, then save. An input error, or a required
                // remind time that is still empty, returns early and keeps edit mode open.
                if (editing) {
                    //保存
                    String errorMsg = inputView.isFill();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showShortToast(errorMsg);
                        return;
                    } else if (timeRequired && notifySelectView.isTimeEmpty()) {
                        showShortToast("请输入指定时间");
                        return;
                    }
                    toolbarHolder.setRightText("编辑");

                    editing = false;
                    inputView.setEditeable(false);
                    notifySelectView.setEditeable(false);
                    importanceSelectView.setEditeable(false);
                    systemSelectView.setEditeable(false);
                    showNotifyMode(false);
                    showImportanceMode(false);
                    showSystemMode(false);

                    // notifySelection is the selector's current index and colorValue the one-based
                    // field value. remindTime is also kept in the field, as an empty string when
                    // no time is set.
                    String title = inputView.getTitle();
                    String location = inputView.getLocation();
                    String startTime = inputView.getStartTime();
                    String endTime = inputView.getEndTime();
                    String detail = inputView.getDetail();
                    String notifySelection = String.valueOf(notifySelectView.getSelection());
                    String colorValue = String.valueOf(ScheduleDetailActivity.this.colorValue);


                    remindTime = TextUtils.isEmpty(notifySelectView.getTime()) ? ""
                            : notifySelectView.getTime();
                    saveSchedule(scheduleId, startTime, endTime, title, detail, notifySelection, colorValue, location, remindTime);
                } else {
                    // First press: enter edit mode and relabel the button, so the next press
                    // saves.
                    editing = true;
                    toolbarHolder.setRightText("保存");
                    showNotifyMode(true);//提醒方式
                    showImportanceMode(true);//日程重要程度
                    showSystemMode(true);
                    inputView.setEditeable(true);
                    notifySelectView.setEditeable(true);
                    importanceSelectView.setEditeable(true);
                    systemSelectView.setEditeable(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // repository is assigned in initViews, so it is checked for null before its requests are
        // cancelled.
        if (repository != null) {
            repository.cancel();
        }
        super.onDestroy();
    }
}
