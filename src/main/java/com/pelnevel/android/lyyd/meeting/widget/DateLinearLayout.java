/*
 * A row of DateView cells taken from an inflated layout and filled from a list of CalendarItem.
 * Clicks on any cell are forwarded to one OnDatePickListener with the cell and its item. Each fill
 * reports every cell whose item is marked today through onTodayBound.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.meeting.MeetingResources.IdRes2;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;

import java.util.List;

public class DateLinearLayout extends LinearLayout{
    private LinearLayout container;
    /**
     * Decides whether the next setData goes through initView (first call only) or refreshView
     * (later calls).
     */
    private boolean isInit = true;

    private OnDatePickListener listener;

    public DateLinearLayout(Context context) {
        super(context);
        init();
    }

    public DateLinearLayout(Context context, @Nullable AttributeSet attrs) {
        // This constructor passes attrs on, so XML attributes set on this view are applied.
        super(context, attrs);
        init();
    }

    public DateLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each DateView child gets its click listener once here. The listener field is read at click
     * time, so setOnDatePickListener may be called after construction.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(LayoutIds.mobile_campus_meeting_linear_datecontainer, this, true);
        container = findViewById(IdRes2.date_container);
        int childCount = container.getChildCount();
        if(childCount > 0){
            for (int i = 0; i < childCount; i++) {
                final View child = container.getChildAt(i);
                if(child instanceof DateView){
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null){
                                listener.onDateClick((DateView)child, ((DateView) child).getCalendarItem());
                            }
                        }
                    });
                }
            }
        }
    }

    public void refreshView(List<CalendarItem> list){
        DateView dateView;
        if(list == null){
            return;
        }
        // The list is indexed by child position, not by a count of DateViews. A non-DateView child
        // still uses up its index, and the list needs an entry for every position up to the last
        // DateView.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if(view instanceof DateView){
                dateView = (DateView) view;

                dateView.setData(list.get(i));
                // The isToday flag from the item is used, not DateView.isToday, and the callback
                // fires on every refresh, not only the first.
                if(list.get(i).isToday && listener != null){
                    listener.onTodayBound(dateView);
                }
            }
        }
    }

    public void initView(List<CalendarItem> list){
        DateView dateView;
        if(list == null){
            return;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if(child instanceof DateView){
                dateView = (DateView) child;
                dateView.setData(list.get(i));
                if(list.get(i).isToday){
                    if(listener != null){
                        listener.onTodayBound(dateView);
                    }
                }
            }
        }
    }

    public void selectedView(){
    }

    /**
     * Only the first call takes the initView path; isInit is cleared before it runs.
     */
    public void setData(List<CalendarItem> data){
        if(isInit){
            isInit = false;
            initView(data);
        } else {
            refreshView(data);
        }
    }

    public void setOnDatePickListener(OnDatePickListener listener){
        this.listener = listener;
    }

    public interface OnDatePickListener{
        void onDateClick(DateView dateView, CalendarItem calendarItem);
        void onTodayBound(DateView dateView);
    }
}
