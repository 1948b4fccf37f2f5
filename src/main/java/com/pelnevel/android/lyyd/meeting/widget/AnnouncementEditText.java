/*
 * An EditText that, on touch-down while focusable, tells its parent chain not to intercept the
 * gesture, so a scrolling container leaves the drag to the text field.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AnnouncementEditText extends AppCompatEditText {

    public AnnouncementEditText(Context context) {
        super(context);
    }

    public AnnouncementEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isFocusable()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
}
