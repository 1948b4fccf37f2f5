/*
 * Base for cancel/confirm dialogs with a title and a custom content area: createContentView
 * inflates the card layout once, keeps its title, content container and two buttons, and routes
 * button taps to onSureClick and onCancelClick. Subclasses implement onSureClick, add their own
 * views into contentContainer, and may override onCancelClick, which by default just dismisses.
 * The text and style setters change the buttons only after the layout exists.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;

public abstract class MobileCampusAbstractCustomContentCancelSureDialog extends AbstractBaseDialog implements DialogCallback {

    private CardView rootView;
    protected TextView titleView;
    protected ViewGroup contentContainer;
    protected TextView sureButton;
    protected TextView cancelButton;

    public MobileCampusAbstractCustomContentCancelSureDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {

        // Inflating only when rootView is null means repeated calls reuse the same view tree,
        // while the click listeners below are set again on each call.
        if (rootView == null) {
            //初始化rootView及控件
            rootView = (CardView) getLayoutInflater().inflate(AppResources.LayoutIds.mobile_campus_dialog_one_title_custom_content_cancel_sure_btn, null);
            titleView = rootView.findViewById(AppResources.IdRes2.dialog_custom_content_tv_title);
            contentContainer = rootView.findViewById(AppResources.IdRes2.dialog_custom_content_rl_content_container);
            sureButton = rootView.findViewById(AppResources.IdRes2.dialog_custom_content_tv_sure_btn);
            cancelButton = rootView.findViewById(AppResources.IdRes2.dialog_custom_content_tv_cancel_btn);
        }

        //初始化确定按钮监听函数
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureClick();//抽象监听函数，由子类实现具体处理细节
            }
        });
        //初始化取消按钮事件监听
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();//取消处理，默认关闭对话框，子类可重写
            }
        });

        return rootView;

    }

    private String titleText = "";

    /**
     * 设置对话框名称
     *
     * @param title
     */
    protected void setTitleText(String title) {
        // Unlike the button setters there is no null check here, so titleView must already exist,
        // meaning createContentView has run before this is called.
        titleText = title;
        titleView.setText(titleText);
    }

    /**
     * 设置确定按钮的文本内容
     *
     * @param text
     */
    public void setSureText(String text) {
        // Before createContentView has run the buttons are null and the call is ignored, so the
        // text is not kept for later.
        if (sureButton != null) {
            sureButton.setText(text);
        }
    }

    /**
     * 设置确定按钮的样式
     *
     * @param style
     */
    public void setSureTextAppearance(int style) {
        if (sureButton != null) {
            sureButton.setTextAppearance(context, style);
        }
    }

    /**
     * 设置取消按钮的文本内容
     *
     * @param text
     */
    public void setCancelText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    /**
     * 设置取消按钮的样式
     *
     * @param style
     */
    public void setCancelTextAppearance(int style) {
        if (cancelButton != null) {
            cancelButton.setTextAppearance(context, style);
        }
    }

    //实现DialogCallback接口
    @Override
    public void onCancelClick() {
        // Default cancel behaviour closes the dialog with no further callbacks; TipDialog
        // overrides this to notify its listener first.
        dismiss();
    }

}
