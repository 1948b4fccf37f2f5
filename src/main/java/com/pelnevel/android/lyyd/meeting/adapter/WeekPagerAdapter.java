/*
 * Pages rows of seven dates, one page per teaching week. Page n starts at the Monday of the week
 * holding the term start date, plus n weeks. The page count is the term's weekCount, or one page
 * when no term is set. Each page comes from days(), which flags today and every date in
 * datesWithData. refreshWeekView fills that set from schedule items and rebuilds only the named
 * week's live page. Tapping a date stores it in currentDate and forwards it to the listener as a
 * yyyy-MM-dd string.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.meeting.widget.DateLinearLayout;
import com.pelnevel.android.lyyd.meeting.widget.DateView;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 按教学周分页的日期行：第 n 页为开学后第 n 周的周一至周日；有日程的日子带标记，点选的日子为当前日期
 */
public class WeekPagerAdapter extends PagerAdapter {
    private final Context context;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private TermParamsEntity term;
    /**
     * Starts as today. setTermData may override it with a non-null date, and a tapped date
     * replaces it.
     */
    private String currentDate;
    /**
     * Dates in the same yyyy-MM-dd form that format produces, each marking a day that has schedule
     * details. Every page built after a refresh reads this set.
     */
    private final Set<String> datesWithData = new HashSet<>();
    /**
     * Indexed by page position. A slot holds null while its page has not been instantiated or has
     * been destroyed, so refreshWeekView can only reach pages that are currently alive.
     */
    private final List<DateLinearLayout> pages = new ArrayList<>();
    private OnDatePickListener listener;

    public WeekPagerAdapter(Context context) {
        this.context = context;
        currentDate = format.format(Calendar.getInstance().getTime());
    }

    /**
     * termDate 为当前日期（yyyy-MM-dd）
     */
    public void setTermData(TermParamsEntity term, String termDate) {
        this.term = term;
        // A null termDate keeps the previous currentDate instead of clearing it.
        if (termDate != null) {
            currentDate = termDate;
        }
        // Cached pages are dropped. Because getItemPosition returns POSITION_NONE, the notify that
        // follows makes the pager rebuild every page for the new term and week count.
        pages.clear();
        notifyDataSetChanged();
    }

    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * 标出 week 周中有日程的日子
     */
    public void refreshWeekView(List<ScheduleItem> data, int week) {
        datesWithData.clear();
        // Only items whose detail list is non-empty mark their rq date. A null list simply clears
        // every mark, since the set is emptied first.
        for (ScheduleItem item : data == null ? new ArrayList<ScheduleItem>() : data) {
            if (item.detail != null && !item.detail.isEmpty()) {
                datesWithData.add(item.rq);
            }
        }
        // Rebuilds only the page at index week, and only when it is instantiated. Other live pages
        // keep their old marks until they are recreated.
        for (int i = 0; i < pages.size(); i++) {
            if (i == week && pages.get(i) != null) {
                pages.get(i).setData(days(i));
            }
        }
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    /**
     * 日期所在的教学周（从 0 起）
     */
    public int weekOf(String date) {
        try {
            // Counts whole days from the first term Monday to the date. For example, a date 10
            // days after that Monday gives 10, floor(10/7.0) = 1, so week 1. Dates before the term
            // clamp to 0, dates past the last week clamp to getCount() - 1, and an unparsable date
            // returns 0.
            long days = (format.parse(date).getTime() - monday(0).getTimeInMillis()) / (24L * 60 * 60 * 1000);
            return (int) Math.max(0, Math.min(getCount() - 1, Math.floor(days / 7.0)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Falls back to today when there is no term or start date, or when the start date does not
     * parse.
     */
    private Calendar monday(int week) {
        Calendar calendar = Calendar.getInstance();
        try {
            if (term != null && term.startDate != null) {
                calendar.setTime(format.parse(term.startDate));
            }
        } catch (ParseException e) {
            // today
        }
        // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday moves to the
        // Monday of that date's week; a Sunday start goes back six days. Then week * 7 days are
        // added.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.add(Calendar.DAY_OF_YEAR, week * 7);
        return calendar;
    }

    private List<CalendarItem> days(int week) {
        List<CalendarItem> days = new ArrayList<>();
        Calendar day = monday(week);
        // Today's string is worked out once, so all seven items compare against the same value.
        String today = format.format(Calendar.getInstance().getTime());
        for (int i = 0; i < 7; i++) {
            CalendarItem item = new CalendarItem();
            // Cloned because day keeps advancing in the loop. Without the clone, all seven items
            // would share one Calendar that ends a week later.
            item.calendar = (Calendar) day.clone();
            item.isToday = format.format(day.getTime()).equals(today);
            item.hasData = datesWithData.contains(format.format(day.getTime()));
            days.add(item);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return days;
    }

    @Override
    public int getCount() {
        // With no term loaded, a single page still shows the current week.
        return term == null ? 1 : term.weekCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so each notifyDataSetChanged destroys
        // and re-instantiates the pages, picking up a new term.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DateLinearLayout page = new DateLinearLayout(context);
        page.setOnDatePickListener(new DateLinearLayout.OnDatePickListener() {
            @Override
            public void onDateClick(DateView dateView, CalendarItem calendarItem) {
                // currentDate is updated before the listener is told, so getCurrentDate called
                // inside the listener already returns the picked date.
                currentDate = format.format(calendarItem.calendar.getTime());
                if (listener != null) {
                    listener.onDatePick(currentDate);
                }
            }

            @Override
            public void onTodayBound(DateView dateView) {
            }
        });
        page.setData(days(position));
        // Pads with nulls so that set(position) works when pages are created out of order. For
        // example, creating position 3 first gives four slots, with 0 to 2 null.
        while (pages.size() <= position) {
            pages.add(null);
        }
        pages.set(position, page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot is set to null instead of removed, so every other position keeps its index.
        if (position < pages.size()) {
            pages.set(position, null);
        }
    }

    public interface OnDatePickListener {
        void onDatePick(String date);
    }
}
