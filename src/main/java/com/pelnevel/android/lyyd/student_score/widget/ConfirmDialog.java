/*
 * Confirmation dialog built on the shared sure/cancel dialog, with a caller-supplied message, a
 * large corner radius, medium text styles and two labelled buttons. Each button press is forwarded
 * to an optional DialogCallback, and the dialog is dismissed afterwards.
 */
package com.pelnevel.android.lyyd.student_score.widget;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractCustomContentSureCancelDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;
import com.pelnevel.android.lyyd.student_score.ScoreResource;

public class ConfirmDialog extends AbstractCustomContentSureCancelDialog {

    private String content = "";

    /**
     * Content and callback are assigned before setupDialog runs, because setupDialog reads
     * content.
     */
    public ConfirmDialog(Context context, String content, DialogCallback callbackListener) {
        super(context);
        this.content = content;
        this.callback = callbackListener;
        setupDialog();
    }

    private DialogCallback callback;

    private void setupDialog() {
        super.setCornerRadius(mContext.getResources().getDimension(ScoreResource.dimen.coner_radius_large));
        super.setContent(content);
        super.setContentTextStyle(ScoreResource.style.MediumText_Black);
        super.setSureText(mContext.getResources().getString(ScoreResource.string.settings));
        super.setSureTextStyle(ScoreResource.style.MediumText_Blue);
        super.setCancelText(mContext.getResources().getString(ScoreResource.string.score_settingnotification_ok));
        super.setCancelTextStyle(ScoreResource.style.MediumText_Blue);
    }

    @Override
    public void onSureClick() {
        // The callback may be null. In that case the button only dismisses; otherwise the callback
        // runs first and the dialog is dismissed after it.
        if (callback != null) {
            callback.onSureClick();
        }
        dismiss();
    }

    @Override
    public void onCancelClick() {
        if (callback != null) {
            callback.onCancelClick();
        }
        super.dismiss();
    }
}
