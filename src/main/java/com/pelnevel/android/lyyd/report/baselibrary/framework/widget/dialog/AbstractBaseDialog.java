/*
 * A title-less Dialog whose content comes from the subclass's createContentView. The window
 * background is transparent and the width is a fraction of the screen width. The other methods
 * adjust the window's gravity, animation, dimming and keyboard behavior.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：构造时由子类的 createContentView 创建内容
 */
public abstract class AbstractBaseDialog extends Dialog {
    protected Context context;

    public AbstractBaseDialog(Context context) {
        // Uses the default theme and 85% of the screen width.
        this(context, 0, 0.85f);
    }

    /**
     * @param themeResId 对话框主题，0 为默认主题
     * @param widthScale 宽度占屏幕宽度的比例
     */
    public AbstractBaseDialog(Context context, int themeResId, float widthScale) {
        super(context, themeResId);
        this.context = context;
        // The window feature must be requested before content is set, or Dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // createContentView runs inside this constructor, before subclass fields are initialized.
        setContentView(createContentView());
        // Transparent, so only the content view's own background and shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidthScale(widthScale);
    }

    /**
     * 输入法弹出时调整窗口，使输入框不被遮挡
     */
    protected void setupWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected abstract View createContentView();

    /**
     * 重新放入 createContentView 的内容
     */
    protected void initContentView() {
        // Builds a new content view and replaces the current one; views kept from the earlier one
        // are no longer shown.
        setContentView(createContentView());
    }

    /**
     * 对话框贴在屏幕底部
     */
    public void setupWindowLayout() {
        getWindow().setGravity(android.view.Gravity.BOTTOM);
    }

    public void setAnimationStyle(int style) {
        getWindow().setWindowAnimations(style);
    }

    /**
     * 对话框背后的遮罩深浅（0 透明，1 全黑）
     */
    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }

    /**
     * 按屏幕宽度的比例设置对话框宽度
     */
    public void setWidthScale(float scale) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a 1080 px wide screen with scale 0.85 gives 918 px; the int cast drops any
        // fraction.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * scale);
        getWindow().setAttributes(params);
    }
}
