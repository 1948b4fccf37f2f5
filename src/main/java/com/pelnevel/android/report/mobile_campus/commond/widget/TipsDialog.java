/*
 * Abstract prompt dialog titled "提示" whose sure-button press is routed to the subclass's
 * onConfirm.
 */
package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.content.Context;

import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;

/**
 * 提示框：点击确定时调用 onConfirm，由子类决定去向并关闭
 */
public abstract class TipsDialog extends TipDialog implements ConfirmCallback {

    public TipsDialog(Context context) {
        // The cast picks the constructor overload that takes a ConfirmCallback. Null is passed
        // because the dialog handles confirmation itself through onSureClick.
        super(context, "提示", (ConfirmCallback) null);
    }

    public void setMessage(String message) {
        addHtmlContent(message);
    }

    @Override
    public void onSureClick() {
        onConfirm();
    }
}
