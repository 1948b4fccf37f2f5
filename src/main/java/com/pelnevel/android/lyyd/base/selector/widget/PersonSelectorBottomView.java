/*
 * Bottom bar of the person selector, which shows how many people are picked, a select-all checkbox
 * and a finish button. It inflates its own layout into itself and looks up the child views once.
 * After that, the owner pushes in state through the setters and attaches its own click handlers.
 * The finish button's colours follow the selected count: zero or fewer means the greyed style, one
 * or more means the highlighted style.
 */
package com.pelnevel.android.lyyd.base.selector.widget;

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
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.DebouncedClickListener;

public class PersonSelectorBottomView extends FrameLayout {

    private TextView tv_selected_text;
    private TextView tv_selected_count;

    private CheckBox cb_check_all;
    private LinearLayout ll_check_all_text;
    private TextView tv_finish;

    public PersonSelectorBottomView(@NonNull Context context) {
        super(context);
        // Both constructors share init, so inflating from XML and building the view in code give
        // the same children and the same starting state.
        init();
    }

    public PersonSelectorBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(AppResources.LayoutIds.mobile_campus_base_selector_bottom_view, this, true);

        tv_selected_text = (TextView) findViewById(AppResources.IdRes2.tv_selected_text);
        tv_selected_count = (TextView) findViewById(AppResources.IdRes2.tv_selected_count);
        cb_check_all = (CheckBox) findViewById(AppResources.IdRes2.cb_check_all);
        ll_check_all_text = (LinearLayout) findViewById(AppResources.IdRes2.ll_check_all_text);
        tv_finish = (TextView) findViewById(AppResources.IdRes2.tv_finish);
        // The bar starts in the greyed style until a positive count arrives.
        setSubmitEnable(false);
    }

    /**
     * Sets the box directly; no listener is registered on the checkbox itself, so this never calls
     * the select-all callback.
     */
    public void setIsAllCheck(boolean isCheck) {
        cb_check_all.setChecked(isCheck);
    }

    /**
     * Negative counts are clamped to zero. For example, -3 shows "0人" with the greyed button, and
     * 5 shows "5人" with the highlighted button.
     */
    public void setSelectedPeopleCount(int count) {
        int selectedCount = count < 0 ? 0 : count;
        tv_selected_count.setText(selectedCount + "人");
        setSubmitEnable(selectedCount > 0);
    }

    /**
     * The label and the count number share one handler, so tapping either one opens the same
     * action.
     */
    public void setSearchSelectedListener(OnClickListener listener) {
        tv_selected_text.setOnClickListener(listener);
        tv_selected_count.setOnClickListener(listener);
    }

    /**
     * Taps on the text row flip the checkbox and then call the listener with the new state. Repeat
     * taps are throttled by DebouncedClickListener with an interval of 400.
     */
    public void setCheckAllListener(final CompoundButton.OnCheckedChangeListener listener) {
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cb_check_all.setChecked(!cb_check_all.isChecked());
                listener.onCheckedChanged(cb_check_all, cb_check_all.isChecked());
            }
        }.setInterval(400);
        ll_check_all_text.setOnClickListener(debouncedClickListener);
    }

    public void setOnSubmitListener(OnClickListener listener) {
        tv_finish.setOnClickListener(listener);
    }

    /**
     * Changes only the text and background colours; the submit click listener stays attached in
     * both states.
     */
    public void setSubmitEnable(boolean isEnable) {
        tv_finish.setTextColor(isEnable ? getResources().getColor(AppResources.ColorRes.white) : getResources().getColor(AppResources.ColorRes.common_color_3));
        if (isEnable) {
            tv_finish.setBackgroundColor(Color.parseColor("#1B68B7"));
        } else {
            tv_finish.setBackgroundColor(getResources().getColor(AppResources.ColorRes.common_color_36));
        }
    }
}
