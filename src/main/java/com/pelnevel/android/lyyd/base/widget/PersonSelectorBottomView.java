/*
 * Bottom bar for a person picker: it shows a select-all checkbox, a selected-count label and a
 * finish button, and lets the host attach click handlers to each. The host pushes state in through
 * setIsAllCheck and setSelectedPeopleCount, and the count also decides whether the finish button
 * looks enabled.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources;

/**
 * 人员选择底部栏
 */
public class PersonSelectorBottomView extends FrameLayout {

    private CheckBox cb_check_all;
    private LinearLayout ll_check_all_text;
    private TextView tv_selected_text;
    private TextView tv_selected_count;
    private TextView tv_finish;

    public PersonSelectorBottomView(@NonNull Context context) {
        super(context);
        init();
    }

    public PersonSelectorBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.mobile_campus_base_selector_bottom_view,this,true);
        tv_selected_text = findViewById(AppResources.IdRes2.tv_selected_text);
        tv_selected_count = findViewById(AppResources.IdRes2.tv_selected_count);
        cb_check_all = findViewById(AppResources.IdRes2.cb_check_all);
        ll_check_all_text = findViewById(AppResources.IdRes2.ll_check_all_text);
        tv_finish = findViewById(AppResources.IdRes2.tv_finish);
        // Starts in the disabled look because nothing is selected yet.
        setSubmmitEnable(false);
    }


    public void setIsAllCheck(boolean isCheck){
        // The all-check listener is attached to the text row, not the checkbox, so setting the
        // state here does not call it back.
        cb_check_all.setChecked(isCheck);
    }

    public void setSelectedPeopleCount(int count){
        // Negative counts are shown as zero: -3 gives "0人" and the disabled look, while 5 gives
        // "5人" and the enabled look.
        if(count < 0){
            count = 0;
        }
        tv_selected_count.setText(count + "人");
        setSubmmitEnable(count>0);
    }

    public void setSearchSelectedListener(OnClickListener onClickListener){
        tv_selected_text.setOnClickListener(onClickListener);
        tv_selected_count.setOnClickListener(onClickListener);
    }


    public void  setCheckAllListener(final CompoundButton.OnCheckedChangeListener listener){
        ll_check_all_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles first, then reports the new state, so the listener sees the value after
                // the tap.
                cb_check_all.setChecked(!cb_check_all.isChecked());
                listener.onCheckedChanged(cb_check_all,cb_check_all.isChecked());
            }
        });
    }

    public void setOnSubmitListener(OnClickListener onClickListener){
        tv_finish.setOnClickListener(onClickListener);
    }

    //设置提交按钮可用与否的样式
    public void setSubmmitEnable(boolean enable){
        // Changes colours only, not the clickable state, so a listener set through
        // setOnSubmitListener is called in either look.
        tv_finish.setTextColor(enable ? getResources().getColor(AppResources.ColorRes.white) : getResources().getColor(AppResources.ColorRes.common_color_3));
        tv_finish.setBackgroundColor(enable ? Color.parseColor("#1B68B7") : getResources().getColor(AppResources.ColorRes.common_color_36));
    }

}
