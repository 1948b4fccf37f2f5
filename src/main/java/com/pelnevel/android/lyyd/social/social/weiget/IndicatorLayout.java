/*
 * Dot indicator that exposes PageIndicatorView's setCount and setSelection under the names
 * updateData and setPosition.
 */
package com.pelnevel.android.lyyd.social.social.weiget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.indicator.PageIndicatorView;

/**
 * 校园圈轮播图的圆点指示器
 */
public class IndicatorLayout extends PageIndicatorView {

    /**
     * Layout inflation uses the two-argument constructor, so this view can be declared in XML.
     */
    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateData(int count) {
        setCount(count);
    }

    public void setPosition(int position) {
        setSelection(position);
    }
}
