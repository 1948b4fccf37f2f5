/*
 * A notice row inflated from its layout; setData writes a title and a date straight into its two
 * text views.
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

public class MainNoticeView extends FrameLayout {
    private TextView tvTitle;
    private TextView tvDate;

    public MainNoticeView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(Layout.mobile_campus_view_main_notice, this, true);
        tvTitle = (TextView) findViewById(Id.tvTitle);
        tvDate = (TextView) findViewById(Id.tvDate);
    }

    /**
     * @param title 标题
     * @param date  日期
     */
    public void setData(String title, String date) {
        // No empty check is made here, so each call replaces both texts, even with null or empty
        // strings.
        tvTitle.setText(title);
        tvDate.setText(date);
    }
}
