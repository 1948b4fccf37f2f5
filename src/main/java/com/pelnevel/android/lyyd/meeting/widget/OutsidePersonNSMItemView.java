/*
 * Adds an E-mail box below the name and phone boxes of OutsidePersonNSItemView, giving a
 * three-field outside member row. Validation goes in order name, phone, mail, and it stops at the
 * first failure. The mail must be non-empty and pass FileUtil.isEmail.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;

/**
 * 描    述：外部成员item(姓名、手机号码、E-mail)
 */

public class OutsidePersonNSMItemView extends OutsidePersonNSItemView {
    /**
     * Holds its own mail field, because this class extends the phone variant and not
     * OutsidePersonNMItemView, whose field is private.
     */
    private AppCompatEditText et_mail;

    public OutsidePersonNSMItemView(@NonNull Context context) {
        super(context);
    }

    public OutsidePersonNSMItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isDataLegal() {
        // False here means the name or the phone already failed, and that field has taken focus.
        if (!super.isDataLegal()) return false;
        String mail = getMailString();
        if (TextUtils.isEmpty(mail)) {
            showEmptyToast();
            et_mail.requestFocus();
            return false;
        }
        if (!FileUtil.isEmail(mail)) {
            et_mail.requestFocus();
            // Reports a bad address through the inherited showToast, not BaseToastUtil as the
            // name-and-mail variant does.
            showToast("外部人员邮箱格式不对");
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
        et_mail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
