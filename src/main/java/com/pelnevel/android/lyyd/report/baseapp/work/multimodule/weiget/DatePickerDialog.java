/*
 * Adapts DateTimePickerDialog to a local listener type. The chosen display text and value are
 * passed on unchanged, as dateTime and dateTimePick.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.content.Context;

import com.pelnevel.android.lyyd.meeting.widget.DateTimePickerDialog;

/**
 * 选择日期与时刻（即 DateTimePickerDialog），以 DateTimeSelectListener 交回结果
 */
public class DatePickerDialog extends DateTimePickerDialog {

    public DatePickerDialog(Context context, String date, final DateTimeSelectListener listener) {
        super(context, date, new OnDateTimeChosenListener() {
            @Override
            public void onDateTimeChosen(String chosenDateTimeDisplay, String chosenDateTime) {
                listener.onSelected(chosenDateTimeDisplay, chosenDateTime);
            }
        });
    }

    public interface DateTimeSelectListener {
        /**
         * dateTime receives the display form and dateTimePick the chosen value, in that order.
         */
        void onSelected(String dateTime, String dateTimePick);
    }
}
