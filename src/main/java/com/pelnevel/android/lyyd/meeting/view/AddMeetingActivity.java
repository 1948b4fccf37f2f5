/*
 * Builds a new meeting from a title, location, start and end times, host, attendee and must-attend
 * selections, a reminder choice and outside-person entries, then sends it through MeetingApi and
 * can also write it to the system calendar. initViews binds the views, presets the schedule-sync
 * choice from calendar permission and loads the send way, which sets the outside-person input
 * mode; initData wires all listeners. Edits to the title or location, picker results and reminder
 * radio changes call updateButtonsState, which enables both buttons only when isInputComplete
 * passes. A button click runs validateInput, then submitMeeting, which checks outside-person data
 * and time order before doSubmit sends; selector results come back through onActivityResult.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.holder.SelectionHolder;
import com.pelnevel.android.lyyd.meeting.MeetingResources.ArrayIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.Ids;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.StringIds;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.SendWay;
import com.pelnevel.android.lyyd.meeting.widget.AddScheduleSelectView;
import com.pelnevel.android.lyyd.meeting.widget.DateTimePickerDialog;
import com.pelnevel.android.lyyd.meeting.widget.OutsidePersonLayout;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.DebouncedClickListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar.CalendarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.StatusConfirmDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 编辑界面
 */
public class AddMeetingActivity extends BaseActivityEx {

    // 日历权限请求码
    private static final int CALENDAR_PERMISSION_CODE = 132;
    /**
     * Request codes tell onActivityResult which selector returned, so the three values must stay
     * distinct from each other.
     */
    private static final int REQUEST_CODE_COMPERE = 4631;
    private static final int REQUEST_CODE_ATTEND = 4632;
    private static final int REQUEST_CODE_MUST_ATTEND = 4633;

    /**
     * mAddButton submits with type "1" and mSubmitButton with type "2"; the type is sent to the
     * server and picks the success toast in doSubmit.
     */
    private TextView mAddButton;
    private TextView mSubmitButton;
    private EditText mMeetTitle;
    private TextView mCompereCount;
    private ImageView mCompereSelect;
    private TextView mAttendCount;
    private ImageView mAttendSelect;
    private TextView mMustAttendCount;
    private ImageView mMustAttendUserSelect;
    private EditText mMeetingLocalInput;
    private TextView mMeetingStartTime;
    private TextView mMeetingEndTime;
    private AddScheduleSelectView mAddScheduleSelectView;
    /**
     * These stay null until a selector returns; the id and name getters return "" for a null list.
     */
    private List<SelectorUser> mCompereUsers;
    private List<SelectorUser> mAttendUsers;
    /**
     * Kept as a subset of mAttendUsers: reselecting attendees trims it to the intersection in
     * onActivityResult.
     */
    private List<SelectorUser> mMustAttendUsers;
    private MeetingApi mMeetingPresenter;
    private RadioButton mNotifyNo; // 不提醒
    private RadioButton mNotifyOne;
    private RadioButton mNotifySpecific; // 指定时间
    private OutsidePersonLayout mOutsidePersonLayout;
    /**
     * Shown only while mNotifySpecific is checked.
     */
    private LinearLayout mNotifySpecificContainer;
    /**
     * Its text is the chosen reminder time, required only when mMeetingNotify is "2"; it is
     * cleared whenever that option is unchecked.
     */
    private TextView mNotifySpecificTime;
    // 提醒方式，与三个提醒单选项对应（"0"/"1"/"2"）
    private String mMeetingNotify = "0";
    // 日程同步选项，为 0 时提交成功后写入系统日历
    private int mScheduleSelectIndex;

    @Override
    public void initViews() {
        mMeetTitle = (EditText) findView(Ids.meeting_title_input);
        mMeetingLocalInput = (EditText) findView(Ids.meeting_local_input);
        mMeetingStartTime = (TextView) findView(Ids.meeting_start_time_input);
        mMeetingEndTime = (TextView) findView(Ids.meeting_end_time_input);
        mAddScheduleSelectView = (AddScheduleSelectView) findView(Ids.systemScheduleView);
        mCompereCount = (TextView) findView(Ids.tv_compere_count);
        mCompereSelect = (ImageView) findView(Ids.iv_compere);
        mAttendCount = (TextView) findView(Ids.tv_attend_count);
        mAttendSelect = (ImageView) findView(Ids.iv_attend);
        mMustAttendCount = (TextView) findView(Ids.tv_must_attend_count);
        mMustAttendUserSelect = (ImageView) findView(Ids.iv_must_attend);
        mNotifyNo = (RadioButton) findView(Ids.meeting_notify_no);
        mNotifyOne = (RadioButton) findView(Ids.meeting_notify_one);
        mNotifySpecific = (RadioButton) findView(Ids.meeting_notify_specific);
        mAddButton = (TextView) findView(Ids.meeting_add);
        mSubmitButton = (TextView) findView(Ids.meeting_submit);
        mOutsidePersonLayout = (OutsidePersonLayout) findView(Ids.meeting_outside_person_list);
        mNotifySpecificContainer = (LinearLayout) findView(Ids.meeting_notify_specific_container);
        mNotifySpecificTime = (TextView) findView(Ids.meeting_notify_specific_time);

        mAddScheduleSelectView.setData("日程同步", Arrays.asList(getResources().getStringArray(ArrayIds.mobile_campus_meeting_system_arrays)),1);
        //已有日历权限时默认选中第一项
        mAddScheduleSelectView.setSelect(hasPermission(CALENDAR_PERMISSION_CODE) ? 0 : 1);
        // Must be created before loadSendWay, which sends its request through it.
        mMeetingPresenter = new MeetingApi();
        //会议创建权限
        findView(Ids.ll_submit).setVisibility(GlobalParamInfo.getInstance().isCanCreateMeeting() ? View.VISIBLE : View.GONE);

        loadSendWay();
    }

    /**
     * Asks the server for the send way and, only when the response code is "0" and a body is
     * present, maps "0" to name only, "1" to name plus SMS, "2" to name plus email and "3" to all
     * three; any other value or a failed request leaves the outside-person layout unchanged.
     */
    private void loadSendWay() {
        mMeetingPresenter.getSendWay(new ObjectCallback<SendWay>(SendWay.class) {
            @Override
            public void onSuccess(String responseCode, String msg, String timestamp, SendWay sendWay, Object key) {
                if("0".equals(responseCode) && sendWay != null) {
                    if("0".equals(sendWay.sendWay)) {
                        mOutsidePersonLayout.setInputNameState();
                    } else if("1".equals(sendWay.sendWay)) {
                        mOutsidePersonLayout.setInputNameAndSmsState();
                    } else if("2".equals(sendWay.sendWay)) {
                        mOutsidePersonLayout.setInputNameAndEmailState();
                    } else if("3".equals(sendWay.sendWay)) {
                        mOutsidePersonLayout.setInputNameAndSmsAndEmailState();
                    }
                }
            }
        }).execute();
    }

    /**
     * finish runs only when the user confirms; the system back key and the toolbar navigation icon
     * both lead here.
     */
    private void showExitConfirm() {
        new StatusConfirmDialog(this, "是否退出编辑", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    /**
     * Title, location, start and end must each be non-blank after trimming; with reminder "2" the
     * specific reminder time is also required, so choosing that option with no time picked returns
     * false and disables both buttons.
     */
    private boolean isInputComplete() {
        if ("2".equals(mMeetingNotify))
            return !TextUtils.isEmpty(mMeetTitle.getText().toString().trim())
                    && !TextUtils.isEmpty(mMeetingLocalInput.getText().toString().trim())
                    && !TextUtils.isEmpty(mMeetingStartTime.getText().toString().trim())
                    && !TextUtils.isEmpty(mMeetingEndTime.getText().toString().trim())
                    && !TextUtils.isEmpty(mNotifySpecificTime.getText().toString().trim());
        else
            return !TextUtils.isEmpty(mMeetTitle.getText().toString().trim())
                    && !TextUtils.isEmpty(mMeetingLocalInput.getText().toString().trim())
                    && !TextUtils.isEmpty(mMeetingStartTime.getText().toString().trim())
                    && !TextUtils.isEmpty(mMeetingEndTime.getText().toString().trim());
    }

    /**
     * Both buttons are always enabled or disabled together.
     */
    private void updateButtonsState() {
        if (isInputComplete()) {
            mAddButton.setEnabled(true);
            mSubmitButton.setEnabled(true);
        } else {
            mAddButton.setEnabled(false);
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Seeds the picker with the field's current text, or with the current time formatted by
     * DATE_TIME_PATTERN when the field is empty. The chosen time goes into both the text and the
     * tag; submitMeeting reads start and end from the tag, so the two must stay in sync.
     */
    private void showDateTimePicker(final TextView textView) {
        // 使用已有的文字（若有）初始化弹窗
        String original = TextUtils.isEmpty(textView.getText().toString()) ? DateUtil.formatNow(DateUtil.DATE_TIME_PATTERN) : textView.getText().toString();
        new DateTimePickerDialog(context, original, new DateTimePickerDialog.OnDateTimeChosenListener() {
            @Override
            public void onDateTimeChosen(String date, String time) {
                textView.setText(time);
                textView.setTag(time);
                updateButtonsState();
            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.mobile_campus_meeting_activity_add_meeting;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData() {
        // Routed through onBackPressed so the toolbar icon asks the same exit confirmation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping a count opens the search-selected view over the current picks, while tapping the
        // icon opens the full selector; both use the same request code so onActivityResult
        // replaces the same list.
        mCompereCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionHolder.startSearchSelected((BaseActivityEx) context, "meetingPlan", mCompereUsers, mCompereUsers, true, REQUEST_CODE_COMPERE);
            }
        });

        mCompereSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 主持人
                SelectionHolder.startSelector((BaseActivityEx) context, "meetingPlan", mCompereUsers, true, REQUEST_CODE_COMPERE);
            }
        });

        mAttendCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 参会人员
                SelectionHolder.startSearchSelected((BaseActivityEx) context, "meetingPlan", mAttendUsers, mAttendUsers, false, REQUEST_CODE_ATTEND);
            }
        });

        mAttendSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 参会人员
                SelectionHolder.startSelector((BaseActivityEx) context, "meetingPlan", mAttendUsers, false, REQUEST_CODE_ATTEND);
            }
        });

        mMustAttendCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 必须参会人员
                SelectionHolder.startSearchSelected((BaseActivityEx) context, "meetingPlan", mMustAttendUsers, mMustAttendUsers, false, REQUEST_CODE_MUST_ATTEND);
            }
        });

        // The must-attend icon refuses to open until attendees exist, and passes mAttendUsers as
        // the candidate list, so must-attend picks can come only from the attendees.
        mMustAttendUserSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 必须参会人员
                if (mAttendUsers == null || mAttendUsers.size() == 0) {
                    BaseToastUtil.showIfTopActivity(context, "请先选择参会人员");
                    return;
                }
                SelectionHolder.startSearchSelected((BaseActivityEx) context, "meetingPlan", mAttendUsers, mMustAttendUsers, false, REQUEST_CODE_MUST_ATTEND);
            }
        });

        mMeetingStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(mMeetingStartTime);
            }
        });

        mMeetingEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(mMeetingEndTime);
            }
        });

        mMeetTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonsState();
            }
        });

        mMeetingLocalInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonsState();
            }
        });

        // Only the checked branch acts, since the radio group fires an unchecked event for the
        // option being left.
        mNotifyNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMeetingNotify = "0";
                    updateButtonsState();
                }
            }
        });

        mNotifyOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMeetingNotify = "1";
                    updateButtonsState();
                }
            }
        });

        // When this option is unchecked the reminder time text and tag are cleared, so a stale
        // time is neither required by isInputComplete nor submitted.
        mNotifySpecific.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMeetingNotify = "2";
                    mNotifySpecificContainer.setVisibility(View.VISIBLE);
                    updateButtonsState();
                } else {
                    mNotifySpecificContainer.setVisibility(View.GONE);
                    mNotifySpecificTime.setText("");
                    mNotifySpecificTime.setTag(null);
                    updateButtonsState();
                }
            }
        });

        mNotifySpecificTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(mNotifySpecificTime);
            }
        });

        // Debounced to stop repeated taps from sending the meeting twice; validateInput must pass
        // before anything is sent.
        mAddButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (validateInput())
                    submitMeeting("1");
            }
        });

        mSubmitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (validateInput())
                    submitMeeting("2");
            }
        });

        // Picking option 0 without calendar permission snaps the view back to 1 and requests
        // permission; only on grant are the view and mScheduleSelectIndex set to 0, so a denial
        // leaves option 1. mScheduleSelectIndex starts at 0 before any pick even if the view shows
        // 1, which is why doSubmit also checks hasPermission.
        mAddScheduleSelectView.setOnSelectedListener(new AddScheduleSelectView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                if (position == 0 && !hasPermission(CALENDAR_PERMISSION_CODE)) {
                    mAddScheduleSelectView.setSelect(1);
                    requestPermission(CALENDAR_PERMISSION_CODE, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> permissions) {
                            mAddScheduleSelectView.setSelect(0);
                            mScheduleSelectIndex = 0;
                        }
                    });
                } else {
                    mScheduleSelectIndex = position;
                }

            }
        });
    }

    /**
     * Start and end are read from the view tags set by the picker, becoming "" when no tag is set.
     * Returns without sending when the outside-person data fails isDataLegal, and shows the first
     * time error from checkTimeValid instead of sending.
     */
    private void submitMeeting(String type){
        // 会议标题
        String meetingTitle = mMeetTitle.getText().toString();
        // 参会人ID
        String meetingAttendId = getAttendIds();
        // 参会人姓名
        String meetingAttdenName = getAttendNames();
        // 必须参会人员ID
        String meetingAttendMustId = getMustAttendIds();
        // 必须参会人员姓名
        String meetingAttendMustName = getMustAttendNames();
        // 会议地点
        String meetingLocal = mMeetingLocalInput.getText().toString();
        // 会议开始时间
        String startTime = mMeetingStartTime.getTag() != null ? (String)mMeetingStartTime.getTag() : "";
        // 会议结束时间
        String endTime = mMeetingEndTime.getTag() != null ? (String)mMeetingEndTime.getTag() : "";
        // 主持人ID
        String compereId = getCompereIds();
        // 提醒方式
        String meetingNotify = mMeetingNotify;
        // Example: with reminder "1" this is "" even if a time was picked earlier; with "2" it is
        // the picked time text.
        String meetingNotifySpecific = "2".equals(meetingNotify) && !TextUtils.isEmpty(mNotifySpecificTime.getText().toString()) ? mNotifySpecificTime.getText().toString() : "";

        if (!mOutsidePersonLayout.isDataLegal())
            return;

        OutsidePersonLayout.OutsidePersonData outsidePersonData = mOutsidePersonLayout.getData();
        String msg = checkTimeValid(startTime, endTime, meetingNotifySpecific);

        if (TextUtils.isEmpty(msg)) { // 时间符合要求
            doSubmit(type, meetingTitle, meetingAttendId, meetingAttdenName, meetingAttendMustId, meetingAttendMustName, meetingLocal, startTime, endTime, compereId, outsidePersonData, meetingNotify, meetingNotifySpecific);
        } else {
            showShortToast(msg);
        }
    }

    /**
     * Runs three checks in order and returns the first failing message, or null when all pass.
     * Start must not be before now; end must be in order after start, and a ParseException there
     * is only printed so that check is skipped; a reminder time, when given, must lie strictly
     * after now and strictly before start. Example: a meeting starting at 10:00 with a reminder at
     * 10:00 fails because the reminder is not earlier than the start.
     */
    private String checkTimeValid(String startTime, String endTime, String notifyTime) {
        // 会议开始时间不得早于当前时间
        if (DateUtil.parseMillis(DateUtil.DATE_TIME_PATTERN, startTime) < new Date().getTime()) {
            return "日程时间不得早于当前时间";
        }

        // 结束时间不能早于开始时间
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            try {
                if (!DateUtil.isInOrder(startTime, endTime, DateUtil.DATE_TIME_PATTERN)) {
                    return "结束时间不能早于开始时间";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(notifyTime) && (DateUtil.parseMillis(DateUtil.DATE_TIME_PATTERN, notifyTime) <= new Date().getTime() || DateUtil.parseMillis(DateUtil.DATE_TIME_PATTERN, notifyTime) >= DateUtil.parseMillis(DateUtil.DATE_TIME_PATTERN, startTime))) {
            return "会议提醒时间应当晚于当前时间并早于开始时间";
        }
        return null;
    }

    /**
     * Shows loading, then sends every field plus the current user's id. onStart disables the add
     * button and onFinish dismisses the loading dialog and re-enables it. On failure only the
     * server message is shown and the screen stays open for another try; on success the screen
     * closes.
     */
    private void doSubmit(final String type, final String title, String attendId, String attendName, String mustAttendId, String mustAttendName, final String location, final String startTime, final String endTime, String compereId, OutsidePersonLayout.OutsidePersonData outsidePersonData, String notify, final String notifySpecific) {
        // 显示进度
        showLoading(false);
        String userId = UserManager.getUser().getUserId();
        mMeetingPresenter.createMeeting(new ObjectCallback<String>(String.class) {
            @Override
            public void onStart(Object key) {
                super.onStart(key);
                if (mAddButton != null) {
                    mAddButton.setEnabled(false);
                }
            }

            @Override
            public void onSuccess(String responseCode, String msg, String timestamp, String result, Object key) {
                if ("1".equals(type)) {
                  showShortToast("创建成功");
                } else {
                  showShortToast("提交成功");
                }
                // The calendar event is written only when sync option 0 is chosen and permission
                // is already held; it is added from the requestPermission grant callback with the
                // title, location, start, end and reminder time.
                if (mScheduleSelectIndex == 0 && hasPermission(CALENDAR_PERMISSION_CODE)) {
                    requestPermission(CALENDAR_PERMISSION_CODE, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> permissions) {
                            CalendarHelper.addEventFromDateStrings(context, title, "", location, startTime, endTime, notifySpecific);
                        }
                    });
                }
                // Reports RESULT_OK to the launching screen before closing.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String responseCode, String msg, String timestamp, Object key) {
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object key) {
                dismissLoadingDialog();
                if (mAddButton != null) {
                    mAddButton.setEnabled(true);
                }
            }
        }).send(title, attendId, attendName, location, startTime, endTime, compereId, mustAttendId, mustAttendName, outsidePersonData.name, outsidePersonData.name, outsidePersonData.phone, outsidePersonData.mail, notify, notifySpecific, type, userId);
    }

    /**
     * Joins host USERIDs with commas and drops the last comma; users with ids 7 and 9 give "7,9",
     * and a null or empty list gives "".
     */
    private String getCompereIds() {
        if (mCompereUsers == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (SelectorUser user : mCompereUsers) {
            sb.append(user.USERID).append(",");
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        String compereId = sb.toString();
        return compereId;
    }

    /**
     * Same joining as getCompereIds, over attendee USERIDs.
     */
    private String getAttendIds() {
        if (mAttendUsers == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (SelectorUser user : mAttendUsers) {
            sb.append(user.USERID).append(",");
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        String meetingAttendId = sb.toString();
        return meetingAttendId;
    }

    /**
     * Joins attendee USERNAMEs with commas; a null or empty list gives "".
     */
    private String getAttendNames() {
        if (mAttendUsers == null) {
            return "";
        }
        StringBuilder sb21 = new StringBuilder();
        for (SelectorUser user : mAttendUsers) {
            sb21.append(user.USERNAME).append(",");
        }
        if (sb21.length() > 0)
            sb21.deleteCharAt(sb21.length() - 1);
        return sb21.toString();
    }

    /**
     * Joins must-attend USERIDs with commas; a null or empty list gives "".
     */
    private String getMustAttendIds() {
        if (mMustAttendUsers == null) {
            return "";
        }
        StringBuilder sb22 = new StringBuilder();
        for (SelectorUser user : mMustAttendUsers) {
            sb22.append(user.USERID).append(",");
        }
        if (sb22.length() > 0)
            sb22.deleteCharAt(sb22.length() - 1);
        String meetingAttendMustId = sb22.toString();
        return meetingAttendMustId;
    }

    /**
     * Joins must-attend USERNAMEs with commas; a null or empty list gives "".
     */
    private String getMustAttendNames() {
        if (mMustAttendUsers == null) {
            return "";
        }
        StringBuilder sb23 = new StringBuilder();
        for (SelectorUser user : mMustAttendUsers) {
            sb23.append(user.USERNAME).append(",");
        }
        if (sb23.length() > 0)
            sb23.deleteCharAt(sb23.length() - 1);
        String meetingAttendMustName = sb23.toString();
        return meetingAttendMustName;
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled selector keeps the previous picks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COMPERE:
                    // takeSelectedUsers supplies the list the selector left; an empty or null
                    // result hides the count.
                    mCompereUsers = SelectionHolder.takeSelectedUsers();
                    if (mCompereUsers != null && mCompereUsers.size() > 0) {
                        mCompereCount.setVisibility(View.VISIBLE);
                        mCompereCount.setText("已选择" + mCompereUsers.size() + "人");
                    } else {
                        mCompereCount.setVisibility(View.GONE);
                    }
                    break;
                case REQUEST_CODE_ATTEND:
                    mAttendUsers = SelectionHolder.takeSelectedUsers();
                    if (mAttendUsers != null && mAttendUsers.size() > 0) {
                        // Keeps only must-attend users still among the new attendees; membership
                        // is tested through a HashSet, so matching relies on SelectorUser's equals
                        // and hashCode. Example: attendees {A, B} and must-attend {B, C} leave
                        // must-attend {B}; with no overlap the list becomes null and its count is
                        // hidden.
                        if (mMustAttendUsers != null && mMustAttendUsers.size() > 0) {
                            // 保留mAttendUsers与mMustAttendUsers的交集
                            Set<SelectorUser> set = new HashSet<>(mAttendUsers);
                            List<SelectorUser> newList = new ArrayList<>();
                            for(SelectorUser user: mMustAttendUsers) {
                                if(set.contains(user)) {
                                    newList.add(user);
                                }
                            }
                            if(newList.size() > 0) {
                                mMustAttendUsers = newList;
                                mMustAttendCount.setVisibility(View.VISIBLE);
                                mMustAttendCount.setText("已选择" + mMustAttendUsers.size() + "人");
                            } else {
                                mMustAttendUsers = null;
                                mMustAttendCount.setVisibility(View.GONE);
                            }
                        }
                        mAttendCount.setVisibility(View.VISIBLE);
                        mAttendCount.setText("已选择" + mAttendUsers.size() + "人");
                    } else {
                        // Clearing all attendees also clears must-attend, keeping it a subset.
                        mAttendCount.setVisibility(View.GONE);
                        mMustAttendUsers = null;
                        mMustAttendCount.setVisibility(View.GONE);
                    }
                    break;
                case REQUEST_CODE_MUST_ATTEND:
                    mMustAttendUsers = SelectionHolder.takeSelectedUsers();
                    if (mMustAttendUsers != null && mMustAttendUsers.size() > 0) {
                        mMustAttendCount.setVisibility(View.VISIBLE);
                        mMustAttendCount.setText("已选择" + mMustAttendUsers.size() + "人");
                    } else {
                        mMustAttendCount.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks fields in display order and toasts only the first one missing, so the user fixes one
     * problem at a time.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mMeetTitle.getText().toString().trim())) {
          showShortToast("请填写会议主题");
            return false;
        }

        if (TextUtils.isEmpty(mMeetingLocalInput.getText().toString().trim())) {
            showShortToast("请填写会议地点");
            return false;
        }

        if (TextUtils.isEmpty(mMeetingStartTime.getText().toString().trim())) {
            showShortToast("请选择会议开始时间");
            return false;
        }

        if (TextUtils.isEmpty(mMeetingEndTime.getText().toString().trim())) {
            showShortToast("请选择会议结束时间");
            return false;
        }

        if ("2".equals(mMeetingNotify) && TextUtils.isEmpty(mNotifySpecificTime.getText().toString())) {
            showShortToast("请选择会议提醒时间");
            return false;
        }

        // Compares the displayed start and end texts as strings, ignoring case; equal texts pass
        // here, and checkTimeValid later compares the parsed values.
        if (mMeetingStartTime.getText().toString().trim().compareToIgnoreCase(mMeetingEndTime.getText().toString().trim()) > 0) {
            showShortToast("会议开始时间大于结束时间");
            return false;
        }

        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbar) {
        super.initToolbar(toolbar);
        // Title text comes from a string resource.
        toolbar.setTitle(getString(StringIds.mobile_campus_meeting_add_2));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMeetingPresenter.cancel();
    }

}
