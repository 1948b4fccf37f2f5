/*
 * Wraps an inflated row of DateView children. setData pushes a list of CalendarItem entries onto
 * those children by position. Each DateView click, and each entry flagged isToday, is reported
 * through one OnDatePickListener. The first setData call goes to initView and later calls go to
 * refreshView, with isInit tracking which applies; both walk the container children in the same
 * way.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleIds;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleLayouts;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;

import java.util.List;

/**
 * 用于显示一组日期
 */

public class DateLinearLayout extends LinearLayout {

    private LinearLayout container;
    /**
     * Starts true and is cleared by the first setData call, so initView runs at most once per
     * instance.
     */
    private boolean isInit = true;
    private OnDatePickListener listener;

    /**
     * onTodayShown fires for each child whose entry has isToday set, every time data is applied.
     * onDateClick passes the tapped view and the item it holds at click time.
     */
    public interface OnDatePickListener {
        void onTodayShown(DateView dateView);

        void onDateClick(DateView dateView, CalendarItem calendarItem);
    }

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
        // Inflating with attachToRoot true places the layout under this view, so the findViewById
        // call below can reach the date container.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(ScheduleLayouts.mobile_campus_schedule_linear_datecontainer, this, true);
        container = (LinearLayout) findViewById(ScheduleIds.date_container);
        int childViewCount = container.getChildCount();
        if(childViewCount <= 0){
            return;
        }
        for (int i = 0; i < childViewCount; i ++){
            View child = container.getChildAt(i);
            if(child instanceof DateView){
                // The listener field is read when the click happens, so setOnDatePickListener may
                // be called after construction and still take effect.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onDateClick((DateView) child,((DateView) child).getCalendarItem());
                        }
                    }
                });
            }
        }
    }

    public void refreshView(List<CalendarItem> datas) {
        if(datas == null){
            return;
        }
        // Entries are matched by child index, not by a count of DateView children. datas needs an
        // entry for every index that holds a DateView, or get throws IndexOutOfBoundsException; a
        // child that is not a DateView simply skips its entry.
        for (int i = 0; i < container.getChildCount(); i ++){
            View child = container.getChildAt(i);
            if(child instanceof DateView){
                ((DateView) child).setData(datas.get(i));
                if(datas.get(i).isToday){
                    if(listener != null){
                        listener.onTodayShown((DateView) child);
                    }
                }
            }
        }
    }

    public void initView(List<CalendarItem> datas) {
        if(datas == null){
            return;
        }
        for (int i = 0; i < container.getChildCount(); i ++){
            View child = container.getChildAt(i);
            if(child instanceof DateView){
                ((DateView) child).setData(datas.get(i));
                if(datas.get(i).isToday){
                    if(listener != null){
                        listener.onTodayShown((DateView) child);
                    }
                }
            }
        }
    }

    public void setData(List<CalendarItem> datas) {
        // isInit is cleared even when datas is null, and in that case initView returns without
        // touching the children.
        if(isInit){
            isInit = false;
            initView(datas);
        } else {
            refreshView(datas);
        }
    }

    public void selectedView() {
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }
}
