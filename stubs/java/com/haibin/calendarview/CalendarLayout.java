/*
 * Stand-in for the haibin CalendarView library (com.haibin.calendarview), which no registry
 * serves: the layout around the calendar and the content below it. Dragging up collapses the month
 * to the selected day's week; dragging down, with the content scrolled to its top, shows the whole
 * month again.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean expanded = true;
    private float downY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).setWeekMode(!expanded);
            }
        }
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarScrollView) {
                return ((CalendarScrollView) getChildAt(i)).isScrollToTop();
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Switches at once once the drag passes the touch slop, with no animation or
            // finger-following motion as in the library.
            if (expanded && dy < -slop || !expanded && dy > slop && contentAtTop()) {
                setExpanded(!expanded);
                return true;
            }
        }
        return false;
    }

    /**
     * The content below the calendar, which tells whether it is scrolled to its top.
     */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }
}
