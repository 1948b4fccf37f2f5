/*
 * Shows one day number in a centred 30dp square, with a small dot image. The dot's drawable
 * depends on three inputs: whether the bound CalendarItem has data, whether its date matches the
 * device's current date, and whether the view is selected. setData binds an item and picks the dot
 * using the stored selected flag. setSelected turns the red background and white text on or off
 * and picks the dot again using the stored hasData. Either call can come first, since each reads
 * the state the other left behind.
 */
package com.pelnevel.android.lyyd.schedule.widget;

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

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleColors;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleDrawables;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleIds;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleLayouts;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleStyleable;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;

import java.util.Calendar;

/**
 * 单个日期
 */

public class DateView extends FrameLayout {
    private CalendarItem item = null;
    private View contentView;
    private TextView textView;
    private ImageView imageView;
    /**
     * Written by setSelected and read by setData when choosing between the white dot and a
     * coloured one.
     */
    private boolean selected;
    private Drawable dotGrey;
    private Drawable dotWhite;
    private Drawable dotRed;
    private Drawable circleRed;
    private int commonColor;
    /**
     * Copied from the item in setData, so that setSelected can choose a dot without the item.
     */
    private boolean hasData;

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

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, ScheduleStyleable.DateView);
            // Uses the commonColor attribute when it is given, falling back to the schedule colour
            // resource; the same fallback applies when the view is built from code without
            // attributes.
            commonColor = ta.getColor(ScheduleStyleable.DateView_commonColor, getResources().getColor(ScheduleColors.mobile_campus_schedule_color5));
            ta.recycle();
        } else {
            commonColor = getResources().getColor(ScheduleColors.mobile_campus_schedule_color5);
        }
        // Inflated without attaching, so it can be added below with its own fixed size and centre
        // gravity.
        contentView = LayoutInflater.from(getContext()).inflate(ScheduleLayouts.mobile_campus_schedule_date_view, this, false);
        textView = (TextView) contentView.findViewById(ScheduleIds.dateview_content);
        textView.setTextColor(commonColor);
        imageView = (ImageView) contentView.findViewById(ScheduleIds.dateview_dot);
        LayoutParams lp = new LayoutParams(DensityUtil2.dp2px(getContext(), 30f), DensityUtil2.dp2px(getContext(), 30f));
        lp.gravity = Gravity.CENTER;

        addView(contentView, lp);

        dotGrey = getResources().getDrawable(ScheduleDrawables.mobile_campus_schedule_item_circle_grey);
        dotWhite = getResources().getDrawable(ScheduleDrawables.mobile_campus_schedule_item_circle_white);
        dotRed = getResources().getDrawable(ScheduleDrawables.mobile_campus_schedule_item_circle_red);
        circleRed = getResources().getDrawable(ScheduleDrawables.mobile_campus_schedule_item_bg);
        // The three dots get bounds at their minimum size. circleRed is used only as a background,
        // where the view sizes it.
        dotWhite.setBounds(0, 0, dotWhite.getMinimumWidth(), dotWhite.getMinimumHeight());
        dotGrey.setBounds(0, 0, dotGrey.getMinimumWidth(), dotGrey.getMinimumHeight());
        dotRed.setBounds(0, 0, dotRed.getMinimumWidth(), dotRed.getMinimumHeight());
    }

    public CalendarItem getCalendarItem() {
        return item;
    }

    /**
     * 判断是否是今天
     */
    public boolean isToday() {
        if (item == null) {
            return false;
        }
        // Compares year, month and day of month against the device clock at call time, so the same
        // item stops counting as today after midnight. item.calendar must be non-null.
        Calendar today = Calendar.getInstance();
        Calendar day = item.calendar;
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                day.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    public void setData(CalendarItem item) {
        if(item == null){
            return;
        }
        this.item = item;
        hasData = item.hasData;
        Calendar calendar = item.calendar;
        // The day of month is turned into text by concatenation, so the 7th shows as "7".
        textView.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        // With data, a selected view shows the white dot; an unselected one shows red for today
        // and grey for any other day. Without data there is no dot. For example, an unselected
        // past day with data shows grey, and the same day shows white once selected.
        if (isToday()) {
            if (hasData) {
                if (selected) {
                    imageView.setImageDrawable(dotWhite);
                } else {
                    imageView.setImageDrawable(dotRed);
                }
            } else {
                imageView.setImageDrawable(null);
            }
        } else {
            if (hasData) {
                if (selected) {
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
        this.selected = selected;
        // Selected state shows the red circle background with white text. Only the dot depends on
        // hasData here, so a selected day without data shows just the circle and the number.
        if (selected) {
            contentView.setBackgroundDrawable(circleRed);
            textView.setTextColor(Color.parseColor("#ffffff"));
            if (hasData) {
                imageView.setImageDrawable(dotWhite);
            } else {
                imageView.setImageDrawable(null);
            }
        } else {
            contentView.setBackgroundDrawable(null);
            textView.setTextColor(commonColor);
            if (hasData) {
                // Today is checked against the clock again rather than read from the item,
                // matching the choice setData makes.
                if (isToday()) {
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
