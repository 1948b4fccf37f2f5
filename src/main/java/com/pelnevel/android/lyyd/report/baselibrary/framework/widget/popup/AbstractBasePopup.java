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
}
