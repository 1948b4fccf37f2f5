/*
 * Dialog shown after a password change, with a message line and a second line that puts a fixed
 * label in front of the new password.
 */
package com.pelnevel.android.report.mobile_campus.module.my.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 修改密码成功的提示：提示语与新密码
 */
public class ModifyDialog extends AbstractBaseDialog {
    private TextView messageView;
    private TextView passwordView;

    public ModifyDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_dialog_modify, null);
        messageView = view.findViewById(R.id.tvMessage);
        passwordView = view.findViewById(R.id.tvPassword);
        return view;
    }

    /**
     * Both setters use views found in createContentView, and those fields stay null until that
     * method has run.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPassword(String password) {
        // The label is added here, so callers pass the bare password.
        passwordView.setText("新密码：" + password);
    }
}
