/*
 * Implements CalendarLayout.CalendarScrollView by finding the multi-state view and the list among
 * its descendants by id, and answering whether the list sits at its top.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.haibin.calendarview.CalendarLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleIds;

/**
 * 课表内容区域，供日历布局判断列表是否已滚动到顶部
 */

public class ScheduleContentLayout extends FrameLayout implements CalendarLayout.CalendarScrollView {

    public ScheduleContentLayout(@NonNull Context context) {
        super(context);
    }

    public ScheduleContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        MultiStateView multiStateView = (MultiStateView) findViewById(ScheduleIds.common_multi_state_view);
        final ListView listView = (ListView) findViewById(ScheduleIds.common_refresh_lv);
        boolean isScrollToTop = true;
        // Only the CONTENT state inspects the list; any other state of the MultiStateView counts
        // as at top.
        switch (multiStateView.getViewState()) {
            case CONTENT:
                View c = listView.getChildAt(0);
                // Estimates the scrolled distance from the first visible row, taking every row to
                // share its height. With first visible position 2, row height 100 and top -30,
                // scrollY is 30 + 200 = 230, so the list is not at its top.
                int scrollY = -c.getTop() + listView.getFirstVisiblePosition() * c.getHeight();
                if (scrollY != 0) {
                    isScrollToTop = false;
                }
                break;
        }
        return isScrollToTop;
    }
}
