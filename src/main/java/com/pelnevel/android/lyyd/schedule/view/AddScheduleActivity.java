/*
 * Collects a new personal schedule entry and submits it to the server, optionally copying it into
 * the device calendar. initViews fills three option selectors from string arrays and sets their
 * defaults, and initData attaches listeners that keep timeVisible, importanceValue and
 * systemSelection in step with the user's picks. The submit handler validates the form, disables
 * the button and hands the values to submitSchedule. The presenter callback then inserts the
 * calendar event when sync is on, and closes the page with RESULT_OK or re-enables the button on
 * failure.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar.CalendarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.presenter.SchedulePresenter;
import com.pelnevel.android.lyyd.schedule.widget.AddScheduleInputView;
import com.pelnevel.android.lyyd.schedule.widget.AddScheduleSelectView;

import java.util.Arrays;
import java.util.List;

public class AddScheduleActivity extends BaseActivityEx {
    private TextView submitButton;
    private AddScheduleSelectView notifySelectView;
    private AddScheduleSelectView importanceSelectView;
    private AddScheduleSelectView systemSelectView;
    private AddScheduleInputView inputView;
    private List<String> notifyOptions;
    private List<String> importanceOptions;
    private List<String> systemOptions;

    /**
     * True while the last notify option is chosen and the time picker is open; submit then
     * requires a time.
     */
    private boolean timeVisible = false;
    private String notifyValue = "0";
    private String importanceValue = "0";
    /**
     * Index of the calendar-sync option, where 0 means sync on. onSuccess reads it to decide
     * whether to write the event into the device calendar.
     */
    private int systemSelection = 0;
    private SchedulePresenter presenter;
    private String notifyTime = "";

    @Override
    public void initViews() {
        inputView = (AddScheduleInputView) findView(R.id.addScheduleInputView);
        notifySelectView = (AddScheduleSelectView) findView(R.id.selectNotifyView);
        importanceSelectView = (AddScheduleSelectView) findView(R.id.selectImportanceView);
        systemSelectView = (AddScheduleSelectView) findView(R.id.systemSchedule);
        submitButton = (TextView) findView(R.id.tvSubmit);

        // The option counts matter: the last index of each list drives the notify time picker and
        // the default importance.
        notifyOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_notify_arrays));
        importanceOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_importance_arrays));
        systemOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_system_arrays));

        notifySelectView.setData("日程提醒", notifyOptions, 0);
        importanceSelectView.setData("重要程度", importanceOptions, 1);
        systemSelectView.setData("日程同步", systemOptions, 1);

        notifySelectView.setSelect(0);
        // Preselects the last importance option and sends it unless the user picks another.
        importanceSelectView.setSelect(importanceOptions.size() - 1);
        // Stored 1-based to match the importance listener's pos + 1. With three options, index 2
        // is preselected and "3" is sent.
        importanceValue = String.valueOf(importanceOptions.size());

        // Calendar sync defaults to on only when the calendar permission is already granted
        boolean hasPermission = hasPermission(132);
        systemSelectView.setSelect(hasPermission ? 0 : 1);
        presenter = new SchedulePresenter();
    }

    @Override
    public void initData() {
        notifySelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onItemSelected(String content, int pos) {
                // Only the last notify option asks for an explicit time. Any other pick hides the
                // time view, so its value is not checked on submit.
                if (pos == notifyOptions.size() - 1) {
                    timeVisible = true;
                    notifySelectView.showTimeView();
                } else {
                    timeVisible = false;
                    notifySelectView.hideTimeView();
                }
                notifyValue = String.valueOf(pos);
            }
        });

        importanceSelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onItemSelected(String content, int pos) {
                importanceValue = String.valueOf(pos + 1);
            }
        });

        systemSelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onItemSelected(String content, int pos) {
                // Choosing sync without the calendar permission snaps the selector back to "off"
                // and asks for the permission. The selection returns to 0 only from the grant
                // callback, so a denial leaves sync off.
                if (pos == 0 && !hasPermission(132)) {
                    systemSelectView.setSelect(1);
                    requestPermission(132, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            systemSelectView.setSelect(0);
                            systemSelection = 0;
                        }
                    });
                } else {
                    systemSelection = pos;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the picker time into the input view before isFill, so the form check sees
                // the current time.
                inputView.setNotifyTime(notifySelectView.getTime());
                // isFill returns an error message when a required field is missing, or empty text
                // when the form is complete.
                String result = inputView.isFill();
                if (!TextUtils.isEmpty(result)) {
                    showShortToast(result);
                    return;
                }
                if (timeVisible) {
                    if (notifySelectView.isTimeEmpty()) {
                        showShortToast("请输入指定时间");
                        return;
                    }
                }
                final String title=inputView.getTitle();
                String place=inputView.getLocation();
                String startTime=inputView.getStartTime();
                String endTime=inputView.getEndTime();
                String content=inputView.getDetail();
                // The notify code is read straight from the selector's current selection when the
                // request is built.
                String notify=String.valueOf(notifySelectView.getSelection());
                String importance=importanceValue;
                notifyTime = notifySelectView.getTime();
                // Disabled to block duplicate submissions. onFailure enables it again, and success
                // finishes the activity.
                submitButton.setEnabled(false);
                submitSchedule(startTime,endTime,title,content,notify,importance,place,notifyTime);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the schedule through the presenter. The final parameters are captured by the callback
     * so the same values can be written to the device calendar after the server accepts them.
     */
    private void submitSchedule(final String startTime, final String endTime, final String title, final String detail, String notify, String importanceValue, final String place, final String notifyTime) {
        presenter.submit(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String companyInfo, String result, Object tag) {
                // The calendar event is written only after the server succeeds, only when sync is
                // on, and only while the permission is held. The insert itself runs in the
                // permission grant callback.
                if (systemSelection == 0) {
                    if (hasPermission(132)) {
                        requestPermission(132, new PermissionListenerAdapter() {
                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                CalendarHelper.addEventFromDateStrings(context, title, detail, place, startTime, endTime, notifyTime);
                            }
                        });
                    }
                }
                // The result and finish happen whether or not the calendar insert runs, so the
                // caller is told a schedule was added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onStart(Object tag) {
                LoadingUtil.showLoading(context,false);
            }

            @Override
            public void onFailure(String code, String msg, String companyInfo, Object tag) {
                submitButton.setEnabled(true);
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingUtil.dismiss();
            }
        }).addSchedule(startTime,endTime,title,detail,notify,importanceValue,place,notifyTime);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when a non-blank title has been typed. Other filled fields
        // alone do not trigger the dialog.
        if (isInputChanged()) {
            showCancelDialog();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isInputChanged() {
        return !TextUtils.isEmpty(inputView.getTitle().trim());
    }

    private void showCancelDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "是否取消自定义日程？", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_schedule_activity_add_schedule;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle(getString(R.string.mobile_campus_schedule_add_schedule_title));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's pending request so its callbacks do not touch the views of a
        // destroyed activity.
        if(presenter!=null){
            presenter.cancel();
        }
        super.onDestroy();
    }
}
