/*
 * Adds, finds and removes events in the system calendar through the calendar content provider. An
 * insert first gets a calendar id by querying the calendars URI, creating a sync-adapter calendar
 * when the query finds none. It then inserts the event and a popup reminder row tied to it. The
 * string overloads parse dates with DateUtil's default format and delegate to the millisecond
 * versions. Lookup and removal share matchEvent, which matches an exact title with a start time
 * within one minute.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;

import java.util.TimeZone;

public class CalendarHelper {
    private static String calendarUri = "";
    /**
     * Events and reminders URIs, parsed again on every call that uses them.
     */
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    /**
     * Values written into a newly created calendar. accountName also serves as the owner account
     * and is repeated as a query parameter on the insert.
     */
    private static String calendarName = "";
    private static String accountName = "";
    private static String accountType = "";
    private static String calendarDisplayName = "移动校园用户";

    /**
     * 获取或创建日历id
     *
     * @param context
     * @return
     */
    private static int getOrCreateCalendarId(Context context) {
        // A non-negative id from the query is reused. Otherwise a calendar is created and queried
        // again, so the id returned always comes from the query, not from the insert result.
        int id = queryCalendarId(context);
        if (id >= 0) {
            return id;
        } else {
            long result = createCalendar(context);
            if (result >= 0) {
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 查询日历
     *
     * @return succ: 大于等于0  fail: -1
     */
    private static int queryCalendarId(Context context) {
        // Queries every calendar row with no filter; only the first row is read.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(calendarUri), null,
                null, null, null);
        if (userCursor == null) {//查询返回空值
            if (userCursor != null) {
                userCursor.close();
            }
            return -1;
        }
        try {
            int count = userCursor.getCount();
            // When rows exist, the id column of the first row is returned.
            if (count > 0) {//存在现有账户，取第一个账户的id返回
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndex(""));
            } else {
                return -1;
            }
        } finally {
            // The finally block closes the cursor on every path, including the returns inside the
            // try.
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }

    /**
     * 创建一个日历用户
     *
     * @return succ: 大于等于0  fail: -1
     */
    private static long createCalendar(Context context) {
        long insertResult = -1;
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        // A visible, synced calendar with owner access, so the app can write events into it.
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CalendarHelper.calendarUri);
        // The calendar provider accepts new calendars only from a sync adapter, which it
        // identifies by these three query parameters.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing id of the returned URI. A null URI means the insert failed
        // and yields -1.
        insertResult = result == null ? -1 : ContentUris.parseId(result);
        return insertResult;
    }

    /**
     * 从dateString添加日历事件
     *
     * @param context
     * @param title
     * @param description
     * @param eventLocation
     * @param dateStart
     * @param dateEnd
     * @param dateRemind
     */
    public static void addEventFromDateStrings(Context context,
                                               String title, String description,
                                               String eventLocation,
                                               @NonNull String dateStart, String dateEnd, String dateRemind) {
        long millisStart = DateUtil.parseMillis(DateUtil.DEFAULT_FORMAT, dateStart);
        // Default reminder lead time when no reminder date is given.
        int minuteBeforeStart = 30;
        if (!TextUtils.isEmpty(dateRemind)) {
            long millisRemind = DateUtil.parseMillis(DateUtil.DEFAULT_FORMAT, dateRemind);
            //离开始时间提前minuteBeforeStart分钟
            minuteBeforeStart = (int) ((millisStart - millisRemind) / 1000 / 60);
        }

        long millisEnd;
        if (!TextUtils.isEmpty(dateEnd)) {
            millisEnd = DateUtil.parseMillis(DateUtil.DEFAULT_FORMAT, dateEnd);
        } else {
            // With no end date, the event lasts one hour from the start.
            millisEnd = millisStart + 60 * 60 * 1000;

            try {
                // Builds an end-of-day time from the date part of dateStart. If the one-hour end
                // lies within a minute of it, that time becomes the end instead. A parse failure
                // is printed and keeps the one-hour end.
                String[] splits = dateStart.split(" ");
                long millisEnd1 = DateUtil.parseMillis(DateUtil.DEFAULT_FORMAT, splits[0] + "23:58");
                if (Math.abs(millisEnd1 - millisEnd) < 60 * 1000) {
                    millisEnd = millisEnd1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A reminder is flagged only when dateRemind is non-empty. The computed minutes matter
        // only in that case.
        insertEvent(context, title, description, eventLocation,
                TextUtils.isEmpty(dateRemind) ? false : true,
                millisStart, millisEnd,
                minuteBeforeStart);
    }

    /**
     * 将事件插入数据库
     *
     * @param context           context
     * @param title             事件的标题
     * @param description       事件的描述
     * @param eventLocation     事件的地点
     * @param isBefore          事件是否有提醒
     * @param dataStart         事件开始的时间的毫秒数
     * @param dataEnd           事件结束的时间的毫秒数
     * @param minutesBeforeStart 提示的分钟数 如果设置了minutes必须true
     */
    public static void insertEvent(Context context,
                                   String title, String description, String eventLocation,
                                   boolean isBefore,
                                   long dataStart, long dataEnd,
                                   int minutesBeforeStart) {
        // A null context inserts nothing.
        if (context == null) {
            return;
        }

        // A negative id means no calendar could be found or created, so nothing is inserted.
        int calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            return;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, dataStart);
        event.put(CalendarContract.Events.DTEND, dataEnd);
        // The event time zone is fixed, unlike the calendar's own zone, which createCalendar takes
        // from the device default.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        if (!TextUtils.isEmpty(eventLocation)) {
            event.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);
        }
        if (isBefore) {
            event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        }

        Uri newEventUri = context.getContentResolver().insert(Uri.parse(eventsUri), event);
        if (newEventUri == null) {
            return;
        }

        // The new event's id links the reminder row to it.
        long id = ContentUris.parseId(newEventUri);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, id);
        // The reminder row is inserted either way, but MINUTES is set only when a reminder was
        // requested.
        if (isBefore) {//提前minutes分钟有提醒
            values.put(CalendarContract.Reminders.MINUTES, minutesBeforeStart);
        }
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);//提醒的方法：弹出提醒

        // A failed reminder insert only shows a toast. The event row inserted above stays in
        // place.
        if (context.getContentResolver().insert(Uri.parse(remindersUri), values) == null) {
            BaseToastUtil.showIfTopActivity(context, "系统日历同步失败");
        }
    }

    //删除事件
    public static void removeEvent(Context context,
                                   String title, String dateStart) {
        removeEvent(context, title, DateUtil.parseMillis(DateUtil.DEFAULT_FORMAT, dateStart));
    }

    //是否存在这样的日历事件
    public static boolean hasEvent(Context context,
                                   String title, String dateStart) {
        return hasEvent(context, title, DateUtil.parseMillis(DateUtil.DEFAULT_FORMAT, dateStart));
    }

    //是否存在这样的日历事件
    public static boolean hasEvent(Context context,
                                   String title, long dateStart) {
        // With remove set to false, matchEvent returns true at the first live match and deletes
        // nothing.
        return matchEvent(context, title, dateStart, false);
    }

    /**
     * 查找日历事件
     *
     * @param context
     * @param title      对应CalendarContract.Events.TITLE
     * @param millisTime 对应CalendarContract.Events.DTSTART
     * @return
     */
    private static boolean matchEvent(Context context,
                                      String title, long millisTime, boolean remove) {
        // Stays false for lookups that never return early and for removals that find no live
        // match.
        boolean removeResult = false;
        if (context == null) {
            return false;
        }

        // The LIKE filter returns rows whose title contains the given title. Exact equality is
        // checked per row below.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventsUri),
                null, "title LIKE ? ", new String[]{"%" + title + "%"}, "");
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return false;
        }
        try {
            int count = eventCursor.getCount();
            if (count > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String localTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    long millisStart = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Events.DTSTART));

                    // An empty title never matches. Example: a stored start of 10:00:30 against a
                    // requested 10:00:00 differs by 30000 ms, which is under 60000, so the row
                    // matches.
                    if (!TextUtils.isEmpty(title) && title.equals(localTitle) //相同的title
                            && Math.abs(millisStart - millisTime) < 1000 * 60) {//开始时间相差1分钟内

                        int eventId = eventCursor.getInt(eventCursor.getColumnIndex(""));
                        int deleted = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events.DELETED));
                        // Rows flagged as deleted are passed over, and the scan moves on to the
                        // next row.
                        if (deleted == 1) {//已经删除
                            eventCursor.moveToNext();
                            continue;
                        }

                        if (!remove) {
                            return true;
                        }

                        // Deletes by the event id appended to the events URI, so only this one row
                        // is targeted.
                        Uri deleteUri = null;
                        deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventId);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // Any row count other than -1 is treated as success. The loop ends after
                        // the first live match either way.
                        if (rows != -1) {
                            removeResult = true;
                        }
                        break;
                    }
                    eventCursor.moveToNext();
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        return removeResult;
    }

    //删除事件
    public static boolean removeEvent(Context context,
                                      String title, long millisTime) {
        // Deletes the first live event matching the title and start, and reports whether that
        // delete was counted as done.
        return matchEvent(context, title, millisTime, true);
    }
}
