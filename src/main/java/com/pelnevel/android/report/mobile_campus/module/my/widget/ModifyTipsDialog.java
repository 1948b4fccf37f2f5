/*
 * Tip dialog with a single confirm button whose colour, text and visibility callers can set. A tap
 * on it dismisses the dialog first and then runs the confirm callback, if one was given.
 */
package com.pelnevel.android.report.mobile_campus.module.my.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 修改密码的提示框：提示到学校统一身份认证平台修改密码
 */
public class ModifyTipsDialog extends AbstractBaseDialog {
    private TextView confirmView;
    /**
     * Optional; when it is null, a tap only dismisses the dialog.
     */
    private ConfirmCallback confirmCallback;

    public ModifyTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_dialog_modify_tips, null);
        confirmView = view.findViewById(R.id.tvConfirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that shows
                // another dialog or leaves the screen does not find this one still open.
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            }
        });
        return view;
    }

    /**
     * Takes a colour resource id, not a colour value; the id is resolved through the dialog's
     * context.
     */
    public void setThemeColor(int colorRes) {
        confirmView.setTextColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
     */
    public void setConfirmVisible(boolean visible) {
        confirmView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }
}
