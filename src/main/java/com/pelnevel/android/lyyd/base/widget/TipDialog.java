/*
 * Tip dialog built on the cancel/confirm base: the message becomes the title, optional HTML lines
 * are stacked into the content area, and button taps are forwarded to whichever listener the
 * chosen constructor stored. Confirm reports to the listener and then closes through the
 * overridden dismiss, which also notifies dismissListener when set; cancel reports and closes
 * through the parent's dismiss instead.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogDismissListener;

//温馨提示的对话框
public class TipDialog extends MobileCampusAbstractCustomContentCancelSureDialog {

    String message = "";
    private DialogDismissListener dismissListener;//消解监听
    private DialogCallback cancelListener;
    private ConfirmCallback confirmListener;

    public TipDialog(Context context, String message, ConfirmCallback confirmListener) {
        super(context);
        this.message = message;
        // Each two-argument constructor stores only one listener, so at most one of
        // confirmListener and cancelListener is non-null.
        this.confirmListener = confirmListener;
        initView();
    }

    public TipDialog(Context context, String message, DialogCallback cancelListener) {
        super(context);
        this.message = message;
        this.cancelListener = cancelListener;
        initView();
    }

    public TipDialog(Context context, ConfirmCallback confirmCallback) {
        // Starts with an empty title; setDialogTitle can fill it in later.
        this(context, "", confirmCallback);
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.dismiss();
    }

    private void initView() {
        // The message is shown as the dialog title, and both buttons get the same text appearance.
        setTitleText(message);
        setCancelTextAppearance(AppResources.StringRes3.mobile_campus_dialog_text);
        setSureTextAppearance(AppResources.StringRes3.mobile_campus_dialog_text);
    }

    public void setDialogTitle(String title) {
        setTitleText(title);
    }

    public void addHtmlContent(@Nullable String string) {
        // Null or empty input adds nothing, so no blank line is created.
        if (TextUtils.isEmpty(string)) return;
        Spanned result = Html.fromHtml(string); //新建一个span
        TextView textView = new TextView(getContext());
        // Each call appends one more centred line with a 4dp bottom gap.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DensityUtil2.dp2px(getContext(), 4.0F));
        textView.setLayoutParams(params);
        textView.setText(result);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);//设置水平居中
        contentContainer.addView(textView);//加入界面
    }

    @Override
    public void onSureClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        if (cancelListener != null) {
            cancelListener.onSureClick();
        }
        // Closing through this class's dismiss lets a set dismissListener hear about a confirm.
        dismiss();
    }

    @Override
    public void onCancelClick() {
        if (cancelListener != null) {
            cancelListener.onCancelClick();
        }
        // super.dismiss skips this class's dismiss override, so cancelling closes without calling
        // dismissListener.
        super.dismiss();
    }
}
