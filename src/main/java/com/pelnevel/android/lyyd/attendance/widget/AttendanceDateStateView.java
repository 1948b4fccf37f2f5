/*
 * Card that shows one day's start and end clock-in entries from an AttendanceByDayBean. The
 * constructors inflate a fixed layout and cache its views and colours in init, and setData must
 * run after that to fill the views. Each half gets its time text, a status label, a coloured
 * marker and an optional method line. The status string picks blue for normal, red for absence or
 * missing punch, and gray for anything else.
 */
package com.pelnevel.android.lyyd.attendance.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.attendance.entity.AttendanceByDayBean;
import com.pelnevel.android.lyyd.inspection.AppResources;

public class AttendanceDateStateView extends FrameLayout {
    private TextView tvStartTime;
    private TextView tvStart;
    private TextView tvStartDesc;
    private TextView tvEndTime;
    private TextView tvEnd;
    private TextView tvEndDesc;
    private ImageView viewStart;
    private ImageView viewEnd;

    private Drawable enable;//蓝
    private Drawable unable;//灰
    private Drawable error;//红

    /**
     * Status text colours read once in init: enableColor goes with normal, errorColor with absence
     * or missing punch, and unableColor with every other status.
     */
    private int enableColor;
    private int unableColor;
    private int errorColor;


    public AttendanceDateStateView(@NonNull Context context) {
        super(context);
        init();
    }

    public AttendanceDateStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with attach set to true puts the layout's views under this FrameLayout, so the
     * findViewById calls below can find them.
     */
    private void init() {
        Context context = getContext();
        LayoutInflater.from(context).inflate(AppResources.layout.attendance_view_state, this, true);
        tvStartTime = (TextView) findViewById(AppResources.id.tvStartTime);
        tvStart = (TextView) findViewById(AppResources.id.tvStart);
        tvStartDesc = (TextView) findViewById(AppResources.id.tvStartDesc);
        tvEndTime = (TextView) findViewById(AppResources.id.tvEndTime);
        tvEnd = (TextView) findViewById(AppResources.id.tvEnd);
        tvEndDesc = (TextView) findViewById(AppResources.id.tvEndDesc);

        viewStart = (ImageView) findViewById(AppResources.id.viewStart);
        viewEnd = (ImageView) findViewById(AppResources.id.viewEnd);

        enable = context.getResources().getDrawable(AppResources.drawable.attendance_shape_blue);
        unable = context.getResources().getDrawable(AppResources.drawable.attendance_shape_gray);
        error = context.getResources().getDrawable(AppResources.drawable.attendance_shape_red);

        enableColor = context.getResources().getColor(AppResources.color.attendance_enable_color);
        unableColor = context.getResources().getColor(AppResources.color.attendance_unable_color);
        errorColor = context.getResources().getColor(AppResources.color.attendance_error_color);
    }


    /**
     * Fills both halves from the bean. Times are copied as given, and each status is matched
     * against literal strings, so a status with any other spelling falls to the gray default.
     */
    public void setData(AttendanceByDayBean bean) {
        tvStartTime.setText(bean.sbdksj);
        tvEndTime.setText(bean.xbdksj);

        // The status must be non-null, because a switch on a String calls hashCode on it and
        // throws NullPointerException for null.
        switch (bean.sbdkzt) {
            case "正常":
                tvStart.setText(bean.sbdkzt);
                viewStart.setImageDrawable(getResources().getDrawable(AppResources.drawable.attendance_shape_blue));
                tvStart.setTextColor(enableColor);
                // The description shows the clock-in method for recorded or problem entries and is
                // made visible again, since an earlier bind may have hidden it.
                tvStartDesc.setText(bean.sbdkfs);
                tvStartDesc.setVisibility(VISIBLE);
                break;
            case "缺勤":
            case "缺卡":
                tvStart.setText(bean.sbdkzt);
                viewStart.setImageDrawable(getResources().getDrawable(AppResources.drawable.attendance_shape_red));
                tvStart.setTextColor(errorColor);
                tvStartDesc.setText(bean.sbdkfs);
                tvStartDesc.setVisibility(VISIBLE);
                break;
            default:
                viewStart.setImageDrawable(getResources().getDrawable(AppResources.drawable.attendance_shape_gray));
                tvStart.setText(bean.sbdkzt);
                tvStart.setTextColor(unableColor);
                // Gray statuses hide the description without changing its text, so text left from
                // an earlier bind is never seen.
                tvStartDesc.setVisibility(GONE);
                break;
        }

        // Mirrors the start-time switch with the end-of-day fields and the same three colour
        // groups.
        switch (bean.xbdkzt) {
            case "正常":
                viewEnd.setImageDrawable(getResources().getDrawable(AppResources.drawable.attendance_shape_blue));
                // The literal equals bean.xbdkzt in this case, so the label matches the other
                // branches.
                tvEnd.setText("正常");
                tvEnd.setTextColor(enableColor);
                tvEndDesc.setText(bean.xbdkfs);
                tvEndDesc.setVisibility(VISIBLE);
                break;
            case "缺勤":
            case "缺卡":
                viewEnd.setImageDrawable(getResources().getDrawable(AppResources.drawable.attendance_shape_red));
                tvEnd.setText(bean.xbdkzt);
                tvEnd.setTextColor(errorColor);
                tvEndDesc.setText(bean.xbdkfs);
                tvEndDesc.setVisibility(VISIBLE);
                break;
            default:
                viewEnd.setImageDrawable(getResources().getDrawable(AppResources.drawable.attendance_shape_gray));
                tvEnd.setText(bean.xbdkzt);
                tvEnd.setTextColor(unableColor);
                tvEndDesc.setVisibility(GONE);
                break;
        }
    }
}
