/*
 * Row view that inflates a fixed layout holding a record name and a count, and lets a caller set
 * both texts through setData.
 */
package com.pelnevel.android.lyyd.attendance.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.inspection.AppResources;

public class AttendanceRecordView extends FrameLayout {

    private TextView tvRecordName ;
    private TextView tvRecordTimes;

    public AttendanceRecordView(@NonNull Context context) {
        super(context);
        init();
    }

    public AttendanceRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AttendanceRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors, so the two text views exist before setData can be called.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(AppResources.layout.attendance_view_record, this, true);
        tvRecordName= (TextView) findViewById(AppResources.id.tvRecordName);
        tvRecordTimes= (TextView) findViewById(AppResources.id.tvRecordTimes);
    }

    /**
     * Both values are shown as given. The count is a String, so the caller does any number
     * formatting.
     */
    public void setData(String recordName, String recordTimes) {
        tvRecordName.setText(recordName);
        tvRecordTimes.setText(recordTimes);
    }
}
