/*
 * Builds a form row for an outside meeting member that asks only for a name. The class fills in
 * hooks of BaseOutsidePersonItemView: init() adds the name input and keeps it in et_name, which
 * getNameString() and isDataLegal() then read. The mail and phone getters return empty strings
 * here. Subclasses override them, together with init() and isDataLegal(), to add more fields.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pelnevel.android.lyyd.meeting.MeetingResources;

/**
 * 描    述：外部成员item(只有姓名)
 */

public class OutsidePersonNItemView extends BaseOutsidePersonItemView {
    protected AppCompatEditText et_name;

    public OutsidePersonNItemView(@NonNull Context context) {
        super(context);
        // Dividers are drawn between child views and after the last one, so the bottom row also
        // gets a closing line.
        setDividerDrawable(getResources().getDrawable(MeetingResources.ShapeIds.mobile_campus_meeting_shape_vertical_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
    }

    public OutsidePersonNItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDividerDrawable(getResources().getDrawable(MeetingResources.ShapeIds.mobile_campus_meeting_shape_vertical_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
    }

    @Override
    boolean isDataLegal() {
        if (TextUtils.isEmpty(getNameString())) {
            showEmptyToast();
            et_name.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    String getNameString() {
        return getEditViewString(et_name);
    }

    @Override
    void init() {
        et_name = addInputView("姓名", true);
    }

    @Override
    String getMailString() {
        return "";
    }

    @Override
    String getPhoneString() {
        return "";
    }
}
