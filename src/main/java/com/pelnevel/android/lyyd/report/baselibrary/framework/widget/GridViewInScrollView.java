/*
 * A GridView that reports its full content height, so a surrounding scroll container does the
 * scrolling. isOnMeasure is true only while onMeasure runs, so other code can tell a measuring
 * pass apart.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动视图中的 GridView：按全部内容的高度测量，不自己滚动。测量期间 isOnMeasure 为 true。
 */
public class GridViewInScrollView extends GridView {
    public boolean isOnMeasure;

    public GridViewInScrollView(Context context) {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // Integer.MAX_VALUE >> 2 still fits the MeasureSpec's size bits but is far above any real
        // height. With AT_MOST, the grid measures all of its rows instead of being limited to the
        // parent's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        isOnMeasure = false;
    }
}
