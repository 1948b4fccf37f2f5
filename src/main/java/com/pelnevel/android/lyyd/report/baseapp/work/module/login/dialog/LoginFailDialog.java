/*
 * A ConfirmDialog with no behaviour of its own: the message and callback go straight to the
 * ConfirmDialog constructor, which decides when the callback runs.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.login.dialog;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;

/**
 * 登录失败的提示，确定后回调
 */
public class LoginFailDialog extends ConfirmDialog {

    public LoginFailDialog(Context context, String message, ConfirmCallback callback) {
        super(context, message, callback);
    }
}
