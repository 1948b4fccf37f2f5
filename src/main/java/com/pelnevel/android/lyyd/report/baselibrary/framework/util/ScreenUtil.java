/*
 * Gives the display size in pixels from the Context's resources. It also gives a view's width,
 * measuring the view first when it has not been laid out.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 控件的宽度（还没有布局时先测量）
     */
    public static int getViewWidth(Context context, android.view.View view) {
        if (view.getWidth() == 0) {
            // A spec of 0 means UNSPECIFIED with size 0, so the result is the width the view wants
            // with no parent limit, which can differ from its width after layout.
            view.measure(0, 0);
            return view.getMeasuredWidth();
        }
        return view.getWidth();
    }
}
