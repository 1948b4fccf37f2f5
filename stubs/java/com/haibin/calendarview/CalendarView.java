/*
 * Stand-in for the haibin CalendarView library (com.haibin.calendarview), which no registry
 * serves: a month grid (‹ and › change the month, a year's months to choose from on request), or
 * the selected day's week alone while its CalendarLayout is collapsed; marked days show their mark
 * colour, a tapped day is selected and reported.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private final LinearLayout grid;
    private final TextView title;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private int year;
    private int month;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnViewChangeListener viewChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private boolean weekMode;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
        year = selected.getYear();
        month = selected.getMonth();
        // The month title and arrow buttons belong to this stub; the library's CalendarView draws
        // no such header, and its months change by swiping.
        LinearLayout header = new LinearLayout(context);
        header.addView(button("‹", -1), new LayoutParams(0, dp(40), 1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LayoutParams(0, dp(40), 3));
        header.addView(button("›", 1), new LayoutParams(0, dp(40), 1));
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        build();
    }

    private TextView button(String text, final int step) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(step);
            }
        });
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private void changeMonth(int step) {
        int oldYear = year;
        month += step;
        if (month < 1 || month > 12) {
            year += month < 1 ? -1 : 1;
            month = month < 1 ? 12 : 1;
        }
        build();
        if (year != oldYear && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /**
     * Lays out plain TextView cells and never uses a MonthView or WeekView subclass, whereas the
     * library draws each day through the custom view class set on it.
     */
    private void build() {
        title.setText(year + "年" + month + "月");
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        int selectedRow = 0;
        for (int cell = 0; cell < 42; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            final int number = cell - offset + 1;
            if (number >= 1 && number <= days) {
                final Calendar calendar = day(year, month, number);
                view.setText(String.valueOf(number));
                Calendar scheme = schemes.get(calendar.toString());
                if (calendar.toString().equals(selected.toString())) {
                    selectedRow = cell / 7;
                    // A fixed colour here, unlike the library, which takes the selected colour
                    // from the view's attributes.
                    view.setBackgroundColor(Color.parseColor("#1B68B7"));
                    view.setTextColor(Color.WHITE);
                } else if (scheme != null) {
                    view.setTextColor(scheme.getSchemeColor());
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(calendar, true);
                    }
                });
            }
            row.addView(view, new LayoutParams(0, dp(44), 1));
        }
        // the week view: the selected day's week alone
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).setVisibility(weekMode && i != selectedRow ? GONE : VISIBLE);
        }
    }

    /**
     * Shows the selected day's week alone (true) or the whole month, and reports the change and
     * the week now shown.
     */
    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        build();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(!weekMode);
        }
        if (weekMode && weekChangeListener != null) {
            weekChangeListener.onWeekChange(getCurrentWeekCalendars());
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        build();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        build();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /**
     * The twelve months of the year to pick from; picking one shows it.
     */
    public void showYearSelectLayout(final int year) {
        grid.removeAllViews();
        title.setText(year + "年");
        for (int i = 0; i < 12; i++) {
            final int picked = i + 1;
            TextView view = new TextView(getContext());
            view.setText(picked + "月");
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalendarView.this.year = year;
                    CalendarView.this.month = picked;
                    changeMonth(0);
                }
            });
            grid.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        }
    }

    /**
     * Shows the month of the date and selects the date.
     */
    public void scrollToCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        changeMonth(0);
        select(day(year, month, day), false);
    }

    /**
     * The seven days (Sunday to Saturday) of the selected day's week.
     */
    public java.util.List<Calendar> getCurrentWeekCalendars() {
        java.util.List<Calendar> week = new java.util.ArrayList<>();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        day.add(java.util.Calendar.DAY_OF_YEAR, -(day.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 7; i++, day.add(java.util.Calendar.DAY_OF_YEAR, 1)) {
            week.add(day(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH)));
        }
        return week;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /**
     * The selected day (today at first) is reported once the calendar shows, as not tapped.
     */
    public void setOnCalendarSelectListener(final OnCalendarSelectListener listener) {
        selectListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCalendarSelect(selected, false);
                }
            }
        });
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(java.util.List<Calendar> weekCalendars);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called by this stub, which sets no date range; the library calls it when a day
         * outside its minimum and maximum range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
