/*
 * Plain holder for one calendar cell; its fields are set directly.
 */
package com.pelnevel.android.lyyd.schedule.entity;

import java.util.Calendar;

/**
 * 日历中的一天：日期、是否今天、当天是否有日程
 */
public class CalendarItem {
    public Calendar calendar;
    public boolean isToday;
    public boolean hasData;
}
