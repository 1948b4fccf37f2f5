/*
 * A sure/cancel dialog that replaces or adds to the content area, hides the title and restyles the
 * buttons through the parent dialog's fields and setters. Pressing sure only dismisses, unless a
 * subclass overrides onSureClick.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.widget.MobileCampusAbstractCustomContentCancelSureDialog;

/**
 * 带标题、内容（文字或自定义视图）与确定、取消按钮的对话框，各部分的文字与样式可设
 */
public abstract class AbstractCustomContentSureCancelDialog extends MobileCampusAbstractCustomContentCancelSureDialog {
    protected Context mContext;

    public AbstractCustomContentSureCancelDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * A subclass that overrides this must dismiss the dialog itself.
     */
    @Override
    public void onSureClick() {
        dismiss();
    }

    /**
     * Casts createContentView's result, so that result must be a CardView or this throws
     * ClassCastException.
     */
    public void setCornerRadius(float radius) {
        ((CardView) createContentView()).setRadius(radius);
    }

    /**
     * 内容换成一段文字
     */
    public void setContent(String content) {
        // A plain TextView with default style; setContentTextStyle can restyle it afterwards.
        TextView text = new TextView(mContext);
        text.setText(content);
        setCustomView(text);
    }

    public void setContentTextStyle(int style) {
        // Styles only the first child, and only if it is a TextView, such as the one setContent
        // adds.
        if (contentContainer.getChildCount() > 0 && contentContainer.getChildAt(0) instanceof TextView) {
            ((TextView) contentContainer.getChildAt(0)).setTextAppearance(mContext, style);
        }
    }

    public void setDialogTitle(String title) {
        setTitleText(title);
    }

    /**
     * 在内容区加入一项（按其布局参数排放）
     */
    public void addContentItem(View view) {
        // Appends after the existing content, while setCustomView replaces it.
        contentContainer.addView(view);
    }

    public void setCustomView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * Same effect as setConfirmTextStyle.
     */
    public void setSureTextStyle(int style) {
        setSureTextAppearance(style);
    }

    public void setConfirmText(String text) {
        setSureText(text);
    }

    public void setConfirmTextStyle(int style) {
        setSureTextAppearance(style);
    }

    public void setConfirmBackground(int colorRes) {
        // Takes a color resource id, not a color value, and resolves it through the Context.
        sureButton.setBackgroundColor(mContext.getResources().getColor(colorRes));
    }

    public void setCancelTextStyle(int style) {
        setCancelTextAppearance(style);
    }
}
