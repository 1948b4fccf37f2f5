/*
 * A confirmation prompt that passes the message and callback straight to TipDialog and adds
 * nothing else.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.content.Context;

import com.pelnevel.android.lyyd.base.widget.TipDialog;

/**
 * 确认提示框：标题为提示内容，点确定时回调
 */
public class ConfirmDialog extends TipDialog {

    public ConfirmDialog(Context context, String message, ConfirmCallback callback) {
        super(context, message, callback);
    }
}
