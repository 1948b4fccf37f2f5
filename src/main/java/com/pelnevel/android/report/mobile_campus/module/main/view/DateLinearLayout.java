/*
 * Row of date cells for the home timetable. Every constructor inflates a fixed layout and attaches
 * a single-selection click handler to each DateView in it. setData fills the cells from a list of
 * CalendarItem: initView marks today's cell as selected without any callback, and refreshView only
 * reports today's cell through onTodayFound. lastSelectedView is shared by the click handler and
 * initView, and clicks have no effect until setOnDatePickListener has supplied a listener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.schedule.ScheduleResources;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;
import com.pelnevel.android.lyyd.schedule.widget.DateView;

import java.util.List;

/**
 * 首页课表日期栏目
 */

public class DateLinearLayout extends LinearLayout {
    /**
     * Child i of this container is paired with item i of the data list.
     */
    private LinearLayout container;
    private DateSelectListener listener;
    /**
     * The cell currently selected; set by clicks and by initView, and left unchanged by
     * refreshView.
     */
    private DateView lastSelectedView;

    public DateLinearLayout(Context context) {
        super(context);
        init();
    }

    public DateLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching the layout to this view lets the findViewById call below find the container.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(ScheduleResources.ScheduleLayouts.mobile_campus_schedule_linear_datecontainer, this, true);
        container = (LinearLayout) findViewById(ScheduleResources.ScheduleIds.date_container);

        // Click handlers are attached once, here, so only DateViews present in the inflated layout
        // respond to taps.
        int childCount = container.getChildCount();
        if(childCount > 0){
            for (int i = 0; i < childCount; i++) {
                final View childAt = container.getChildAt(i);
                if (childAt instanceof DateView) {
                    childAt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no listener set, a tap does nothing at all, and the selection
                            // does not move.
                            if (listener != null) {
                                // Tapping the cell that is already selected returns early, so
                                // onDateSelected fires only when the selection changes.
                                if (lastSelectedView == view) {
                                    return;
                                }

                                if (lastSelectedView != null) {
                                    lastSelectedView.setSelected(false);
                                }
                                lastSelectedView = (DateView) view;
                                lastSelectedView.setSelected(true);
                                // childAt is the same cell as view, since this handler was set on
                                // childAt.
                                listener.onDateSelected((DateView) childAt, ((DateView) childAt).getCalendarItem());
                            }
                        }
                    });
                }
            }
        }

    }



    public void refreshView(List<CalendarItem> data) {
        if (data == null) {
            return;
        }

        // Data is indexed by child position, not by DateView count. For children [DateView,
        // divider, DateView], items 0 and 2 are used, so the list must reach the index of the last
        // DateView.
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            if (childAt instanceof DateView) {
                DateView view=(DateView)childAt;
                view.setData(data.get(i));

                // Only notifies the listener; the selection and lastSelectedView stay as they
                // were.
                if (data.get(i).isToday) {
                    if (listener != null) {
                        listener.onTodayFound((DateView) childAt);
                    }
                }
            }
        }
    }

    public void initView(List<CalendarItem> date) {
        if (date == null) {
            return;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            if (childAt instanceof DateView) {
                DateView view = (DateView) childAt;
                view.setData(date.get(i));
                // Selects today's cell and clears the others without calling the listener. If no
                // item is today, every cell ends up unselected.
                if (date.get(i).isToday) {
                    childAt.setSelected(true);
                    lastSelectedView = (DateView) childAt;
                } else {
                    childAt.setSelected(false);
                }
            }
        }
    }

    /**
     * true fills the cells and selects today; false fills them and reports today to the listener.
     */
    public void setData(List<CalendarItem> data, boolean isInitView){
        if(isInitView){
            initView(data);
        }else{
            refreshView(data);
        }
    }

    public void setOnDatePickListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void selectedView() {

    }

    public interface DateSelectListener {
        /**
         * 选择日期的监听
         * @param view 日期控件
         * @param data 日期数据
         */
        void onDateSelected(DateView view, CalendarItem data);

        /**
         * 发现今天的条目时的监听
         * @param view 日期控件
         */
        void onTodayFound(DateView view);
    }
}
