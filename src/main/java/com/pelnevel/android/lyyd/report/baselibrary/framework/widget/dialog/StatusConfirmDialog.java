/*
 * A ConfirmDialog given its own type for status changes; the message and callback pass through
 * unchanged.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.content.Context;

/**
 * 修改状态前的确认提示框
 */
public class StatusConfirmDialog extends ConfirmDialog {

    public StatusConfirmDialog(Context context, String message, ConfirmCallback callback) {
        super(context, message, callback);
    }
}
