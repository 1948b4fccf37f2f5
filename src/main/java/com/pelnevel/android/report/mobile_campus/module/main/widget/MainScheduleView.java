/*
 * A schedule row inflated from its layout, showing a number, a title and a location. setData
 * writes each argument directly into its text view without checks, so every call replaces all
 * three texts.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.AppResources.Id;
import com.pelnevel.android.report.mobile_campus.AppResources.Layout;

public class MainScheduleView extends FrameLayout {
    private TextView tvNum;
    private TextView tvTitle;
    private TextView tvLocation;

    public MainScheduleView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainScheduleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(Layout.mobile_campus_view_main_schedule, this, true);
        tvTitle = (TextView) findViewById(Id.tvTitle);
        tvNum = (TextView) findViewById(Id.tvNum);
        tvLocation = (TextView) findViewById(Id.tvLocation);
    }

    /**
     * @param num      编号
     * @param title    标题
     * @param location 地点
     */
    public void setData(String num, String title, String location) {
        // The text views are looked up in init from the constructor, so setData works any time
        // after construction.
        tvNum.setText(num);
        tvTitle.setText(title);
        tvLocation.setText(location);
    }
}
