/*
 * Shows a one-button message dialog. When the message is empty or null, the layout's own text
 * stays in place. The confirm button calls the optional listener and always closes the dialog.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

public class PromptDialog extends AbstractBaseDialog {

    private PromptConfirmListener listener;

    public PromptDialog(Context context, String message, PromptConfirmListener listener) {
        super(context, AppResources.style.BaseDialog, 0.93f);
        this.listener = listener;

        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(AppResources.id.tv_promot_msg)).setText(message);
        }
        findViewById(AppResources.id.tv_promot_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog closes whether or not one was given.
                if (listener != null) listener.onConfirm();
                dismiss();
            }
        });
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(AppResources.layout.promot_dialog, null);
    }

    public interface PromptConfirmListener {
        public void onConfirm();
    }

}
