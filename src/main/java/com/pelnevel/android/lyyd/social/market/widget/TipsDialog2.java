/*
 * Shows a yes/no dialog with the message as its title. Cancel only closes the dialog. Confirm
 * calls the listener set through setOnConfirmListener, if there is one, and then closes. The
 * listener is read when the button is clicked, so it can be set after construction but before the
 * user taps.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

public class TipsDialog2 extends AbstractBaseDialog {

    private TextView cancelButton, confirmButton, titleView;
    private String message;
    private TipsConfirmListener listener;

    public TipsDialog2(Context context, String message) {
        super(context, AppResources.style.BaseDialog, 0.8f);
        this.message = message;
        initView();
    }

    private void initView() {
        cancelButton = (TextView) findViewById(AppResources.id.tvCancle);
        confirmButton = (TextView) findViewById(AppResources.id.tvConfirm);
        titleView = (TextView) findViewById(AppResources.id.tvTitle);
        // The message is applied once here. Changing the field afterwards does not update the
        // view.
        titleView.setText(message);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, confirm behaves the same as cancel.
                if (listener != null) listener.onConfirm();
                dismiss();
            }
        });
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(AppResources.layout.dialog_market_tips, null);
    }

    /**
     * Replaces any earlier listener. Passing null turns confirm into a plain close.
     */
    public void setOnConfirmListener(TipsConfirmListener listener) {
        this.listener = listener;
    }

    public interface TipsConfirmListener {
        public void onConfirm();
    }

}
