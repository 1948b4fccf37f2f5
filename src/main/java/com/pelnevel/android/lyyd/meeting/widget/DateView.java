/*
 * A calendar day cell showing the day of month, with a dot below when the day has data. setData
 * fixes the day and dot, and setSelected switches between a red circle with white text and the
 * plain look. Each reads the flag the other sets, so calls in either order end with a matching
 * dot. The dot is white on a selected cell, red for today and grey for any other day; days without
 * data show no dot.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources.ColorIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.DrawableIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.IdRes2;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.StyleableIds;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;

import java.util.Calendar;

public class DateView extends FrameLayout {
    private View contentView;
    private TextView textView;
    private ImageView imageView;
    /**
     * Unselected text colour, taken from the commonColor attribute when inflated from XML, else
     * from the default colour resource.
     */
    private int commonColor;
    /**
     * selected is set only by setSelected and hasData only by setData; both are needed to pick the
     * dot.
     */
    private boolean selected, hasData;

    private CalendarItem item = null;

    private Drawable dotRed;
    private Drawable dotGrey;
    private Drawable dotWhite;
    private Drawable circleRed;

    public DateView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public DateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        if(attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.DateView);
            commonColor = typedArray.getColor(StyleableIds.DateView_commonColor, getResources().getColor(ColorIds.mobile_campus_schedule_color5));
            typedArray.recycle();
        } else {
            commonColor = getResources().getColor(ColorIds.mobile_campus_schedule_color5);
        }

        // Inflated without attaching so it can be added with a centred 30dp square, which bounds
        // the red selection circle.
        contentView = LayoutInflater.from(getContext()).inflate(LayoutIds.mobile_campus_meeting_date_view, this, false);
        textView = contentView.findViewById(IdRes2.dateview_content);
        textView.setTextColor(commonColor);

        imageView = contentView.findViewById(IdRes2.dateview_dot);
        FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(DensityUtil2.dp2px(getContext(), 30), DensityUtil2.dp2px(getContext(), 30));
        LP.gravity = Gravity.CENTER;
        addView(contentView, LP);

        dotGrey = getResources().getDrawable(DrawableIds.mobile_campus_meeting_schedule_item_circle_grey);
        dotWhite = getResources().getDrawable(DrawableIds.mobile_campus_meeting_schedule_item_circle_white);
        dotRed = getResources().getDrawable(DrawableIds.mobile_campus_meeting_schedule_item_circle_red);
        circleRed = getResources().getDrawable(DrawableIds.mobile_campus_meeting_schedule_item_bg);

        dotWhite.setBounds(0, 0, dotWhite.getMinimumWidth(), dotWhite.getMinimumHeight());
        dotGrey.setBounds(0, 0, dotGrey.getMinimumWidth(), dotGrey.getMinimumHeight());
        dotRed.setBounds(0, 0, dotRed.getMinimumWidth(), dotRed.getMinimumHeight());
    }

    public CalendarItem getCalendarItem(){
        return item;
    }

    /**
     * Compares year, month and day with the clock at each call, so the answer changes after
     * midnight without new data; with no item yet it is false.
     */
    public boolean isToday(){
        if(item == null){
            return false;
        } else {
            Calendar today = Calendar.getInstance();
            Calendar me = item.calendar;
            return (me.get(Calendar.YEAR) == today.get(Calendar.YEAR) && me.get(Calendar.MONTH) == today.get(Calendar.MONTH) && me.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setData(CalendarItem calendarItem){
        // A null item is ignored and keeps the previous item and dot.
        if(calendarItem == null){
            return;
        }

        item = calendarItem;
        hasData = calendarItem.hasData;
        // Concatenating with "" turns the day number into text, e.g. 7 becomes "7".
        textView.setText("" + item.calendar.get(Calendar.DAY_OF_MONTH));
        // Only the dot is chosen here; background and text colour are set only in setSelected. For
        // example, today with data and not selected gives red, and another day with data and
        // selected gives white.
        if(isToday()){
            if(hasData){
                if(selected){
                    imageView.setImageDrawable(dotWhite);
                } else {
                    imageView.setImageDrawable(dotRed);
                }
            } else {
                imageView.setImageDrawable(null);
            }
        } else {
            if(hasData){
                if(selected){
                    imageView.setImageDrawable(dotWhite);
                } else {
                    imageView.setImageDrawable(dotGrey);
                }
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The selection lives in this field; View's own selected state is not updated, since super
        // is not called.
        this.selected = selected;
        if(selected){
            contentView.setBackgroundDrawable(circleRed);
            textView.setTextColor(Color.parseColor("#ffffff"));
            // Any day with data gets a white dot on the red circle, today or not.
            if (hasData){
                imageView.setImageDrawable(dotWhite);
            } else {
                imageView.setImageDrawable(null);
            }
        } else {
            contentView.setBackgroundDrawable(null);
            // Returns to the XML or default colour stored in init.
            textView.setTextColor(commonColor);
            if(hasData){
                if(isToday()){
                    imageView.setImageDrawable(dotRed);
                } else {
                    imageView.setImageDrawable(dotGrey);
                }
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

}
