/*
 * Section header with a title and an optional add action. init inflates the layout and caches the
 * two text views. The setters then change their text, compound drawables, click listener and
 * visibility independently, and can be called in any order after construction.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;

public class MainGroupTitleView extends FrameLayout {
    private TextView tvAdd;
    private TextView tvTitle;

    public MainGroupTitleView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainGroupTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_group_title,this,true);
        tvAdd=findViewById(R.id.tvAdd);
        tvTitle=findViewById(R.id.tvTitle);
    }

    public void setTitleDrawable(int imgId){
        // The drawable is placed at the left of the title text, sized to its intrinsic bounds.
        Drawable drawable=getResources().getDrawable(imgId);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }

    public void setTitleText(String text){
        tvTitle.setText(text);
    }

    public void setAddText(String text){
        tvAdd.setText(text);
    }

    public void setAddDrawable(int imgId){
        Drawable drawable=getResources().getDrawable(imgId);
        // The add action's drawable goes at the right of its text, unlike the title's drawable,
        // which goes at the left.
        tvAdd.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
    }

    public void setOnClickAddListener(OnClickListener listener){
        tvAdd.setOnClickListener(listener);
    }

    public void setAddShow(boolean isShow){
        // Hiding uses GONE, so the add view takes up no space in the row.
        tvAdd.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
