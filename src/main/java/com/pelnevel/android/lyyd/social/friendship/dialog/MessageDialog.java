/*
 * Shows a tip dialog whose body is a single centered grey text view holding the given message. The
 * base class supplies the title, the content area and the sure/cancel buttons, and calls
 * onSureClick on confirm. Confirming runs the optional callback and then closes the dialog.
 */
package com.pelnevel.android.lyyd.social.friendship.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractCustomContentSureCancelDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.social.R;

public class MessageDialog extends AbstractCustomContentSureCancelDialog {
    private TextView messageView;

    private ConfirmCallback callback;

    /**
     * initView runs only after the callback is stored, and it uses the context field that the
     * superclass constructor provides.
     */
    public MessageDialog(Context context, String message, ConfirmCallback callback) {
        super(context);
        this.callback = callback;
        initView(message);
    }

    private void initView(String message) {
        setDialogTitle(context.getString(R.string.tips));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = context.getResources().getDimensionPixelOffset(
                R.dimen.px_to_dip_20);
        messageView = new TextView(context);
        messageView.setLayoutParams(layoutParams);
        // The sides and bottom get the 20-px dimension as padding, while the top padding is zero.
        messageView.setPadding(padding, 0, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        // The clock-based id gives the view an id in the RelativeLayout content. Nothing else in
        // this class refers to it.
        messageView.setId((int) System.currentTimeMillis());
        messageView.setTextAppearance(context,
                R.style.MediumText_Grey);
        messageView.setText(message);
        addContentItem(messageView);
    }

    @Override
    public void onSureClick() {
        // A null callback is allowed; in that case the dialog just closes.
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }
}
