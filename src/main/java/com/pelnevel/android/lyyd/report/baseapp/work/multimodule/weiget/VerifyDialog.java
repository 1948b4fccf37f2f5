/*
 * TipDialog that shows the given message and forwards its confirm callback to
 * OnVerifyConfirmListener. The listener must be non-null, because it is called without a check.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.content.Context;

import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;

/**
 * 设备验证提示框，确认后去验证手机
 */
public class VerifyDialog extends TipDialog {

    public interface OnVerifyConfirmListener {
        void onConfirm();
    }

    public VerifyDialog(Context context, String message, final OnVerifyConfirmListener listener) {
        super(context, message, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                listener.onConfirm();
            }
        });
    }
}
