/*
 * Base PopupWindow that keeps the Context for subclasses. initView is an empty hook that
 * subclasses may override to build their content.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.popup;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类
 */
public abstract class AbstractBasePopup extends PopupWindow {
    protected Context context;

    public AbstractBasePopup(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 创建并设置弹窗内容，由子类在构造时调用
     */
    public void initView() {
    }
}
