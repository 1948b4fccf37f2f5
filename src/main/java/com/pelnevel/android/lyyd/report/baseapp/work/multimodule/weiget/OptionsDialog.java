/*
 * Bottom sheet offering two actions and a cancel. Each row closes the dialog first and then, for
 * the two action rows, calls the matching OptionsDialogListener method; cancel only closes. The
 * content view is built by createContentView, which AbstractBaseDialog is expected to call.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

/**
 * 底部选项框：退出登录、退出应用、取消
 */
public class OptionsDialog extends AbstractBaseDialog {
    /**
     * Must be non-null: both action rows call it without a check.
     */
    private final OptionsDialogListener listener;

    public OptionsDialog(Context context, final OptionsDialogListener listener) {
        super(context);
        this.listener = listener;
        // Bottom gravity combined with a width scale of 1 makes the dialog span the full width at
        // the foot of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        setWidthScale(1f);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.options_dialog, null);
        view.findViewById(R.id.tvOptionOne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the sheet is already gone when the listener
                // opens another screen or dialog.
                dismiss();
                listener.onItemOneClick();
            }
        });
        view.findViewById(R.id.tvOptionTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onItemTwoClick();
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
