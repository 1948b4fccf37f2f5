/*
 * Submit button built on ProcessButtonView: a white-text view with the submit background whose
 * enabled state follows setAvailable. The constructor casts the parent's view to TextView, so that
 * view must be one.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.todo.view.ProcedureCheckable;

/**
 * 提交（办理完成）按钮：选好下一节点与办理人后才可点
 */
public class FinishButtonView extends ProcessButtonView implements ProcedureCheckable {

    public FinishButtonView(Context context, ViewGroup parent) {
        super(context, parent);
        getView().setBackgroundResource(com.pelnevel.android.lyyd.oa.OaResources.DrawableRes2.mobile_campus_feedback_submit);
        ((TextView) getView()).setTextColor(Color.WHITE);
    }

    @Override
    public void setAvailable(boolean available) {
        // Only enables or disables the view; a disabled view ignores clicks, so the listener set
        // below fires only while available.
        getView().setEnabled(available);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        getView().setOnClickListener(listener);
    }
}
