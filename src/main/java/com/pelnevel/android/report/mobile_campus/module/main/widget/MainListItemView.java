/*
 * Row with a title and a date. init inflates the layout and caches both text views, and setData
 * writes the two strings exactly as given.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;

public class MainListItemView extends FrameLayout {
    private TextView tvTitle;
    private TextView tvDate;

    public MainListItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_list_item,this,true);
        tvTitle=findViewById(R.id.tvTitle);
        tvDate=findViewById(R.id.tvDate);
    }

    public void setData(String title,String date){
        tvTitle.setText(title);
        // The date string is shown exactly as passed; no formatting or parsing happens here.
        tvDate.setText(date);
    }
}
