/*
 * Drives a schedule header that shows a date, its weekday label and a week number above a week
 * pager. The date setters format a value into the bound TextViews, and the pager methods pass term
 * data, the page to select and the page-change listener straight to MeetingWeekPager. The string
 * form of setDate falls back to the current date when parsing fails.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.util.MeetingDateUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeetingWeekDateView extends BaseWidget {

    private TextView dateText;
    private TextView todayText;
    private TextView weekText;
    private LinearLayout   guideLayout;
    private MeetingWeekPager weekPager;

    public MeetingWeekDateView( Context context, ViewGroup parent ) {
        super(context, parent);
    }

    @Override
    protected View createView( LayoutInflater inflater, ViewGroup parent ) {
        // With attachToRoot true, inflate adds the layout to parent and returns parent itself, so
        // the view lookups search parent's whole tree.
        return inflater.inflate(MeetingResources.LayoutRes.mobile_campus_meeting_weekdate_layout, parent, true);
    }

    @Override
    protected void bindViews( View rootView ) {
        super.bindViews(rootView);
        dateText = rootView.findViewById(MeetingResources.IdRes.schedule_date_tv);
        todayText = rootView.findViewById(MeetingResources.IdRes.schedule_today_tv);
        weekText = rootView.findViewById(MeetingResources.IdRes.schedule_week_tv);
        guideLayout = rootView.findViewById(MeetingResources.IdRes.schedule_guide);
        weekPager = rootView.findViewById(MeetingResources.IdRes.meeting_schedule_pager);
    }

    /**
     * Expects "yyyy-MM-dd". A string that cannot be parsed is logged and replaced by the current
     * date. SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
     * rather than failing.
     */
    public void setDate( String dateStr ) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
            setDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
            setDate(new Date());
        }
    }

    public void setDate( Date date ) {
        // A null date means today.
        if ( date == null ) date = new Date();
        dateText.setText(MeetingDateUtil.format(date));
        todayText.setText(MeetingDateUtil.format(date,"星期"));
    }

    public void setWeekNumber( int weekNumber ) {
        // For example, 3 is shown as "第3周".
        weekText.setText(String.format("第%s周", weekNumber));
    }

    public void selectPage( int page ) {
        weekPager.setCurrentItem(page);
    }

    /**
     * The week number is passed on as a string together with the term parameters.
     */
    public void setTermParams( TermParamsEntity termParams, String weekNum ) {
        weekPager.initData(termParams, weekNum);
    }

    public void setOnPageChangeListener( ViewPager.OnPageChangeListener onPageChangeListener ) {
        weekPager.setOnPageChangeListener(onPageChangeListener);
    }
}
