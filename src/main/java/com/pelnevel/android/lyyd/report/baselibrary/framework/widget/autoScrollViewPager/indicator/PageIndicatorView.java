/*
 * A centered row of round dots, one per page. setCount rebuilds the dots and selects the first;
 * setSelection paints the dot at position opaque white and the rest translucent white.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图的圆点指示器，选中的点为白色
 */
public class PageIndicatorView extends LinearLayout {

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        // 6 dp in pixels: at density 2.0 each dot is 12 px, with 6 px margins on either side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setSelection(0);
    }

    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A new drawable is made for each dot on every call, so no two dots share background
            // state.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // 0x88FFFFFF is white at alpha 0x88. A position outside the range leaves every dot
            // translucent.
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            getChildAt(i).setBackground(dot);
        }
    }
}
