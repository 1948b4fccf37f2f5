/*
 * An ImageView that darkens its image while pressed. It applies a color filter on touch down and
 * removes it on release or cancel.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 按下时变暗的图片
 */
public class TouchDarkImageView extends ImageView {

    public TouchDarkImageView(Context context) {
        super(context);
    }

    public TouchDarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Black at alpha 80 of 255, about 31%. SRC_ATOP draws it only over the image's own
            // pixels, so transparent areas stay clear.
            setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            clearColorFilter();
        }
        // The filter changes only drawing; touch handling is left to ImageView.
        return super.onTouchEvent(event);
    }
}
