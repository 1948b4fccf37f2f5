/*
 * A name-and-phone variant of the outside member row. It adds a TEL box after the parent's name
 * box and overrides getPhoneString() to read it. isDataLegal() checks the name first, then
 * requires a phone value that is non-empty and accepted by FileUtil.isPhoneNumber.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;

/**
 * 描    述：外部成员item(姓名、手机号码)
 */

public class OutsidePersonNSItemView extends OutsidePersonNItemView {
    private AppCompatEditText et_phone;

    public OutsidePersonNSItemView(@NonNull Context context) {
        super(context);
    }

    public OutsidePersonNSItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isDataLegal() {
        // Because the name check runs first, a missing name is reported before any phone problem,
        // and the phone box is never focused in that case.
        if (!super.isDataLegal()) return false;
        String phone = getPhoneString();
        if (TextUtils.isEmpty(phone)) {
            showEmptyToast();
            et_phone.requestFocus();
            return false;
        }
        // A filled-in number that FileUtil.isPhoneNumber rejects gets its own format message,
        // separate from the empty-field toast.
        if (!FileUtil.isPhoneNumber(phone)) {
            et_phone.requestFocus();
            BaseToastUtil.showIfTopActivity(getContext(), "外部人员手机格式不对");
            return false;
        }
        return true;
    }

    @Override
    String getPhoneString() {
        return getEditViewString(et_phone);
    }

    @Override
    void init() {
        super.init();
        et_phone = addInputView("TEL", false);
        // Shows a phone keypad for this field.
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
