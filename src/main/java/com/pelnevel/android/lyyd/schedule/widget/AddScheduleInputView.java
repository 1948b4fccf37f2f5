/*
 * Collects a schedule's title, location, detail text and start and end times, and checks them
 * together. Tapping either time text opens a DatePickerDialog set to the current time, and the
 * chosen value is written to that TextView's text and tag. getStartTime and getEndTime return the
 * tag when it is set and the text otherwise. Text watchers cap the title at three lines and the
 * location at two, and isFill validates all fields against any notifyTime given through
 * setNotifyTime.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.DatePickerDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.schedule.ScheduleResources;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;

import java.text.ParseException;
import java.util.Date;

public class AddScheduleInputView extends FrameLayout {

    private EditText edTitle;
    private EditText edLocation;
    private ScheduleDetailView edDetail;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Reminder time in DATE_TIME_PATTERN; only isFill reads it, and an empty value skips the
     * reminder check.
     */
    private String notifyTime;
    private LinearLayout layoutTitle;
    private TextView tvStart;
    private TextView tvEnd;

    public AddScheduleInputView(@NonNull Context context) {
        super(context);
        init();
    }

    public AddScheduleInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(ScheduleResources.ScheduleLayouts.mobile_campus_schedule_view_add_schedule_input, this, true);
        edTitle = (EditText) findViewById(ScheduleResources.ScheduleIds.edTitle);
        edLocation = (EditText) findViewById(ScheduleResources.ScheduleIds.edLocation);
        edDetail = (ScheduleDetailView) findViewById(ScheduleResources.ScheduleIds.detailView);
        tvStartTime = (TextView) findViewById(ScheduleResources.ScheduleIds.tvStartTime);
        tvEndTime = (TextView) findViewById(ScheduleResources.ScheduleIds.tvEndTime);
        layoutTitle = (LinearLayout) findViewById(ScheduleResources.ScheduleIds.layoutTitle);
        tvStart = (TextView) findViewById(ScheduleResources.ScheduleIds.tvStart);
        tvEnd = (TextView) findViewById(ScheduleResources.ScheduleIds.tvEnd);
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(view.getContext(), tvStartTime);

            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDateDialog(view.getContext(), tvEndTime);
            }
        });

        edTitle.addTextChangedListener(new SimpleTextWatcher() {

            String lastText = "";
            @Override
            public void afterTextChanged(Editable editable) {
                // When an edit wraps past three lines, the text is reset to lastText with the
                // cursor at its end. That setText runs this watcher again; the restored text fits,
                // so lastText is stored unchanged.
                int lineCount = edTitle.getLineCount();
                if (lineCount > 3) {
                    edTitle.setText(lastText);
                    edTitle.setSelection(lastText.length());
                } else if (lineCount <= 3) {
                    lastText = editable != null ? editable.toString() : "";
                }
            }
        });

        edLocation.addTextChangedListener(new SimpleTextWatcher() {
            String lastText = "";
            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the title watcher, with a two-line limit.
                int lineCount = edLocation.getLineCount();
                if (lineCount > 2) {
                    edLocation.setText(lastText);
                    edLocation.setSelection(lastText.length());
                } else if (lineCount <= 2) {
                    lastText = editable != null ? editable.toString() : "";
                }
            }
        });


    }

    private void showDateDialog(Context context, final TextView textView){
        // The dialog opens at the current time, not at the text already shown.
        String currentData = DateUtil.formatNow(DateUtil.DATE_TIME_PATTERN);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, currentData, new DatePickerDialog.DateTimeSelectListener() {
            @Override
            public void onSelected(String selectedDate, String tag) {
                // Text and tag both get the listener's tag argument, so the shown text equals what
                // getStartTime and getEndTime return.
                textView.setText(tag);
                textView.setTag(tag);
            }
        });
        datePickerDialog.show();
    }


    public void setNotifyTime(String time){
        notifyTime = time;
    }

    /**
     * Returns the first validation message in check order, or null when everything passes. Empty
     * time texts are passed to parseMillis before the emptiness checks run.
     */
    public String isFill(){
        long startTime = DateUtil.parseMillis(DateUtil.DATE_TIME_PATTERN, tvStartTime.getText().toString());
        long endTime = DateUtil.parseMillis(DateUtil.DATE_TIME_PATTERN, tvEndTime.getText().toString());
        if (TextUtils.isEmpty(edTitle.getText().toString())){
            return "请输入标题";
        } else if (TextUtils.isEmpty(edTitle.getText().toString().trim())) {
            return "请输入除空格以外的标题";
        } else if (TextUtils.isEmpty(tvStartTime.getText().toString())){
            return "请输入日程开始时间";
        } else if (DateUtil.parseMillis(DateUtil.DATE_TIME_PATTERN, tvStartTime.getText().toString()) < new Date().getTime()) {
            return "日程时间不得小于当前时间";
        } else if (!TextUtils.isEmpty(notifyTime) && (startTime < DateUtil.parseMillis(DateUtil.DATE_TIME_PATTERN, notifyTime) || DateUtil.parseMillis(DateUtil.DATE_TIME_PATTERN, notifyTime) < new Date().getTime())){
            return "提醒时间不能晚于开始时间或早于当前时间";
        } else if (!TextUtils.isEmpty(tvEndTime.getText().toString()) && !TextUtils.isEmpty(tvStartTime.getText().toString())){
            try {
                if (!DateUtil.isInOrder(tvStartTime.getText().toString(), tvEndTime.getText().toString(), DateUtil.DATE_TIME_PATTERN)){
                    return "结束时间不能早于开始时间";
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getTitle(){
        return TextUtils.isEmpty(edTitle.getText().toString()) ? "" : edTitle.getText().toString();
    }

    public String getLocation(){
        return TextUtils.isEmpty(edLocation.getText().toString()) ? "" : edLocation.getText().toString();
    }

    public String getDetail(){
        return edDetail.getDetail();
    }


    /**
     * The tag written by the date dialog takes priority over the text; setData writes text only.
     */
    public String getStartTime(){
        return TextUtils.isEmpty((String)tvStartTime.getTag()) ? tvStartTime.getText().toString() : (String)tvStartTime.getTag();
    }

    public String getEndTime(){
        return TextUtils.isEmpty((String)tvEndTime.getTag()) ? tvEndTime.getText().toString() : (String)tvEndTime.getTag();
    }

    /**
     * Time tags are left as they were, so a tag from an earlier dialog pick still takes priority
     * in getStartTime and getEndTime.
     */
    public void setData(ScheduleDetail data){
        edTitle.setText(data.TITLE);
        edLocation.setText(data.LOCATE);
        edDetail.setData(data.SCHEDULE_CONTENT);
        tvStartTime.setText(data.KSRQ);
        tvEndTime.setText(data.END_TIME);
    }

    /**
     * The EditTexts are made non-focusable rather than disabled, so they take no input. The time
     * texts are disabled, so tapping them does not open the dialog.
     */
    public void setEditeable(boolean enable){
        edTitle.setFocusable(enable);
        edTitle.setFocusableInTouchMode(enable);
        edLocation.setFocusable(enable);
        edLocation.setFocusableInTouchMode(enable);
        edDetail.setEditeable(enable);
        tvStartTime.setEnabled(enable);
        tvEndTime.setEnabled(enable);
    }

    /**
     * The argument applies to the title row only; the start and end labels are shown whatever
     * value is passed.
     */
    public void setEdTitleVisible(int visibility) {
        layoutTitle.setVisibility(visibility);
        tvStart.setVisibility(View.VISIBLE);
        tvEnd.setVisibility(View.VISIBLE);
    }
}
