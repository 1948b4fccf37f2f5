/*
 * A name-and-E-mail variant of the outside member row. init() lets the parent add the name box
 * first and then appends an E-mail box, so the name stays on top. isDataLegal() runs the parent's
 * name check before its own. The mail must be non-empty and pass FileUtil.isEmail, and the first
 * field that fails gets focus and a toast.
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
 * 描    述：外部成员item(姓名、E-mail)
 */

public class OutsidePersonNMItemView extends OutsidePersonNItemView {
    private AppCompatEditText et_mail;

    public OutsidePersonNMItemView(@NonNull Context context) {
        super(context);
    }

    public OutsidePersonNMItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isDataLegal() {
        if (!super.isDataLegal()) return false;
        // The value checked here comes from getMailString(), which this class overrides to read
        // the E-mail field.
        String mailString = getMailString();
        if (TextUtils.isEmpty(mailString)) {
            showEmptyToast();
            et_mail.requestFocus();
            return false;
        }
        // A non-empty value that FileUtil.isEmail rejects shows a format message through
        // BaseToastUtil rather than the empty-field toast.
        if (!FileUtil.isEmail(mailString)) {
            et_mail.requestFocus();
            BaseToastUtil.showIfTopActivity(getContext(), "外部人员邮箱格式不对");
            return false;
        }
        return true;
    }

    @Override
    String getMailString() {
        return getEditViewString(et_mail);
    }

    @Override
    void init() {
        super.init();
        et_mail = addInputView("E-mail", false);
        // Asks for an E-mail style keyboard on this box.
        et_mail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
