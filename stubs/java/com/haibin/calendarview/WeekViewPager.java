/*
 * Stand-in for the haibin CalendarView library (com.haibin.calendarview), which no registry
 * serves: the pager of the week view; the stand-in shows the month grid instead.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class WeekViewPager extends ViewPager {

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
