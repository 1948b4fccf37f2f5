/*
 * Frame layout that the calendar library's CalendarLayout asks, through isScrollToTop, whether the
 * content under the calendar is scrolled to its top. On each call it looks up a MultiStateView and
 * a ListView among its descendants by id, and it measures the list's offset only while the state
 * view shows content.
 */
package com.pelnevel.android.lyyd.attendance.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.haibin.calendarview.CalendarLayout;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

public class AttendanceContentLayout extends FrameLayout implements CalendarLayout.CalendarScrollView {

    public AttendanceContentLayout(@NonNull Context context) {
        super(context);
    }

    public AttendanceContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        MultiStateView multiStateView = (MultiStateView) findViewById(AppResources.id.common_multi_state_view);
        ListView listView = (ListView) findViewById(AppResources.id.recyclerView);
        boolean isTop = true;
        // Only the CONTENT state measures the list; any other state reports true.
        switch (multiStateView.getViewState()) {
            case CONTENT:
                View child = listView.getChildAt(0);
                int position = listView.getFirstVisiblePosition();
                // Offset is rows above the first visible one times the first child's height, minus
                // that child's top. For example, position 0 with top 0 gives 0, which counts as
                // top, while position 2, height 100 and top -30 gives 230. This estimate holds
                // only when all rows share one height.
                int y = -child.getTop() + position * child.getHeight();
                isTop = y == 0;
                break;
            default:
                break;
        }
        return isTop;
    }
}
