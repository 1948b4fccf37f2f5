/*
 * Shows a dialog with three wheels that build a date-time: a day offset, an hour and a minute. The
 * dialog reports that value when the done button is pressed. The constructor binds views, sets up
 * calendars, sets up the window, sets up wheels and sets the title text, in that order, because
 * the wheels read selectedCalendar and the title reads the result. Finishing a scroll on any wheel
 * rewrites selectedCalendar and the title, and the canSelect flag blocks the done button while a
 * wheel is moving. The listener receives both the title text and a "yyyy-MM-dd HH:mm" string.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources.AnimRes;
import com.pelnevel.android.lyyd.meeting.MeetingResources.IdRes2;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.MMDDWheelAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.OnWheelScrollListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.WheelView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.adapter.ArrayWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateTimePickerDialog extends AbstractBaseDialog implements View.OnClickListener, OnWheelScrollListener {

    private TextView titleView;
    private View doneButton;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    private View contentView;

    /**
     * These fixed patterns parse the incoming date, build the value sent to the listener, and
     * split the title into its day and time parts.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private OnDateTimeChosenListener listener;

    /**
     * startCalendar is the base the day wheel counts from. selectedCalendar is the value shown in
     * the title and sent to the listener.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar selectedCalendar = Calendar.getInstance();
    /**
     * False from the moment a wheel starts scrolling until its finish callback has updated
     * selectedCalendar. onClick ignores the done button while it is false.
     */
    private boolean canSelect = true;

    /**
     * Parsed with the "yyyy-MM-dd HH:mm" pattern. When it is null, selectedCalendar starts at the
     * current time.
     */
    private String initialDate;

    public DateTimePickerDialog(Context context, String date, OnDateTimeChosenListener listener) {
        super(context);
        this.initialDate = date;
        Log.e("初始化日期initDate", "" + date);
        this.listener = listener;
        initialize();
    }

    @Override
    protected View createContentView() {
        // Inflated once and cached, so every findView call searches the same view tree.
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(LayoutIds.choose_course_exam, null);
        }
        return contentView;
    }

    private void initialize() {
        bindViews();
        initCalendars();
        setupWindow();
        setupWheels();
        updateDisplayText();
    }

    private void bindViews() {
        titleView = (TextView) findView(IdRes2.tv_setexamtimetitle);

        doneButton =  findView(IdRes2.choose_course_section_tv_done_btn);
        doneButton.setOnClickListener(this);

        dayWheel = (WheelView)  findView(IdRes2.choose_course_section_wheelview_day);
        hourWheel = (WheelView)  findView(IdRes2.choose_course_section_wheelview_hour);
        minuteWheel = (WheelView)  findView(IdRes2.choose_course_section_wheelview_second);
    }

    /**
     * Clears both calendars, pins them to GMT+8, and sets startCalendar to now after a round trip
     * through DEFAULT_FORMAT. selectedCalendar takes initialDate when one is given, otherwise now.
     * If parsing initialDate fails, the catch falls back to now; if parsing now itself failed,
     * selectedCalendar stays cleared.
     */
    private void initCalendars() {
        Date exsitDate3 = null;
        try {
            startCalendar.clear();
            selectedCalendar.clear();
            //设置时区
            startCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            selectedCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String date = DateUtil.formatNow(DateUtil.DEFAULT_FORMAT);
            exsitDate3 = DateUtil.DEFAULT_FORMAT.parse(date);
            Log.e("初始化日期nowDate", "" + exsitDate3);
            // 设置起始时间为当前时间
            startCalendar.setTime(exsitDate3);


            //选中时间初始化
            selectedCalendar.setTime(initialDate != null ? dateTimeFormat.parse(initialDate) : exsitDate3);
        } catch (ParseException e) {
            e.printStackTrace();
            if (exsitDate3 != null) {
                selectedCalendar.setTime(exsitDate3);
            }

        }

    }

    protected void setupWindow() {
        setWidthScale(1f);
        setupWindowLayout();
        setAnimationStyle(AnimRes.ExpressionPopupAnim);
    }

    private void setupWheels() {
        // day wheel
        MMDDWheelAdapter dayAdapter = new MMDDWheelAdapter(context);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setVisibleItems(7);
        // The day wheel index is whatever DateUtil.daysBetween returns for the initial day and
        // today. Any exception while converting or parsing leaves it at 0, the first item.
        int days = 0;
        try {
            days = DateUtil.daysBetween(dateFormat.parse(DateUtil.convert(DateUtil.DEFAULT_FORMAT, DateUtil.DAY_FORMAT, initialDate)), dateFormat.parse(DateUtil.formatNow(DateUtil.DEFAULT_FORMAT)));
            Log.e("初始化日期days", "" + days);


        } catch (Exception e) {
            e.printStackTrace();
        }


        dayWheel.setCurrentItem(days);
        dayWheel.addScrollingListener(this);

        // hour wheel
        List<String> hourList = new ArrayList<>();
        // Labels run from 0时 to 23时, so a wheel index equals the hour of day. For a selected
        // 14:05, the hour wheel starts at 14 and the minute wheel at 5.
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "时");
        }
        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter(context, hourList);
        hourWheel.setViewAdapter(hourAdapter);
        // Cyclic, so scrolling past the last label wraps back to the first instead of stopping.
        hourWheel.setCyclic(true);
        hourWheel.setCurrentItem(selectedCalendar.get(Calendar.HOUR_OF_DAY));
        hourWheel.addScrollingListener(this);

        // minute wheel
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(i + "分");
        }
        ArrayWheelAdapter minutesAdapter = new ArrayWheelAdapter(context, minuteList);
        minuteWheel.setViewAdapter(minutesAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.setCurrentItem(selectedCalendar.get(Calendar.MINUTE));
        minuteWheel.addScrollingListener(this);
    }

    /**
     * The title is the day, then 周 followed by DateUtil's weekday for that day, then the time, for
     * example ending in 09:30.
     */
    private void updateDisplayText() {
        String chosenDay = dateFormat.format(selectedCalendar.getTime());
        String chooseTime = timeFormat.format(selectedCalendar.getTime());

        titleView.setText(chosenDay + " 周" + DateUtil.getWeekday(DateUtil.DAY_FORMAT, chosenDay) + " " + chooseTime);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        canSelect = false;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The wheel's view id picks which part of selectedCalendar to update.
        int id = wheel.getId();
        if (id == IdRes2.choose_course_section_wheelview_day) {
            // A day change rebuilds the value from now. startCalendar is reset to the current time
            // and moved forward by the day index, then hour and minute are taken from their
            // wheels. With day index 3 and the other wheels at 9 and 30, the result is three days
            // from today at 09:30.
            try {
                startCalendar.clear();
                startCalendar.setTime(dateTimeFormat.parse(DateUtil.formatNow(DateUtil.DEFAULT_FORMAT)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            startCalendar.add(Calendar.DAY_OF_YEAR, dayWheel.getCurrentItem());

            selectedCalendar.clear();
            selectedCalendar.setTime(startCalendar.getTime());
            selectedCalendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
            selectedCalendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());

        } else if (id == IdRes2.choose_course_section_wheelview_hour) {
            // Hour and minute changes overwrite only their own field and keep the chosen day.
            selectedCalendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        } else if (id == IdRes2.choose_course_section_wheelview_second) {
            selectedCalendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        }

        updateDisplayText();
        canSelect = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes2.choose_course_section_tv_done_btn) {
            // Presses during scrolling are dropped without dismissing, so the caller never
            // receives a value the title has not caught up with.
            if (canSelect) {
                if (listener != null) {
                    String date = dateTimeFormat.format(selectedCalendar.getTime());
                    listener.onDateTimeChosen(titleView.getText().toString(), date);
                }

                // Dismisses even when no listener is set.
                dismiss();
            }
        }
    }

    /**
     * Unchecked cast: the type at the call site decides the result, and a mismatch fails there
     * with ClassCastException.
     */
    private <T extends View> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    /**
     * chosenDateTimeDisplay is the title text; chosenDateTime uses the "yyyy-MM-dd HH:mm" form.
     */
    public interface OnDateTimeChosenListener {
        void onDateTimeChosen(String chosenDateTimeDisplay, String chosenDateTime);
    }

}
