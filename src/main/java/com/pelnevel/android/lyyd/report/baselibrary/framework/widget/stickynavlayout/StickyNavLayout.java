/*
 * Stacks three children vertically: top content, nav bar, content page. Scrolling the whole layout
 * by the top height less stickOffset hides the top part and leaves the nav bar stickOffset pixels
 * below the layout's top. onMeasure sizes the content page to fill exactly what remains below the
 * nav bar. updateTopViews must run after layout so that the scroll distance uses the current top
 * height.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.stickynavlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 纵向排列的顶部内容、导航栏（Tab）和内容页；收起顶部内容后导航栏停在顶部，stickOffset 为导航栏距顶部的距离
 */
public class StickyNavLayout extends LinearLayout {
    /**
     * Gap in pixels between the layout's top and the stuck nav bar; it feeds both the scroll
     * distance and the content height.
     */
    private int stickOffset;
    /**
     * Last height measured by updateTopViews; zero until that has run.
     */
    private int topHeight;
    private OnStickStateChangeListener listener;

    public interface OnStickStateChangeListener {
        void onStickStateChanged(boolean isStick);

        void onStickOffset(float offset);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setStickOffset(int stickOffset) {
        this.stickOffset = stickOffset;
    }

    public void setOnStickStateChangeListener(OnStickStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 顶部内容的高度变化后重新计算
     */
    public void updateTopViews() {
        View top = getChildAt(0);
        if (top != null) {
            // Uses the laid-out width, so this gives a useful height only after layout; an
            // unspecified height lets the top view report its full height.
            top.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            topHeight = top.getMeasuredHeight();
        }
    }

    /**
     * 收起顶部内容，使导航栏停在顶部
     */
    public void setShowStickNavAndScrollToNav() {
        updateTopViews();
        // Example: top 400, stickOffset 50 gives a scroll of 350; a top shorter than the offset
        // gives 0.
        int offset = Math.max(topHeight - stickOffset, 0);
        scrollTo(0, offset);
        if (listener != null) {
            listener.onStickOffset(offset);
            listener.onStickStateChanged(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 内容页的高度为整个控件高度减去导航栏，收起顶部后正好占满
        if (getChildCount() == 3) {
            View nav = getChildAt(1);
            View content = getChildAt(2);
            // Example: layout 1000, nav 100, stickOffset 50 gives content 850, exactly the space
            // under the stuck nav bar.
            int height = getMeasuredHeight() - nav.getMeasuredHeight() - stickOffset;
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }
}
