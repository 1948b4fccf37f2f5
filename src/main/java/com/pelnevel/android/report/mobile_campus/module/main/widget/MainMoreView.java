/*
 * "More" view that only inflates its layout and looks up the tvMainMore text view. It has no
 * setters, so everything it shows comes from the layout itself.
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

public class MainMoreView extends FrameLayout {
    private TextView tvMainMore;

    public MainMoreView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_more,this,true);
        tvMainMore=findViewById(R.id.tvMainMore);
    }
}
