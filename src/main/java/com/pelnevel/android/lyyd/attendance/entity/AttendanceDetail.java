/*
 * Data holder for one person's attendance detail. It holds profile fields, day counts kept as
 * Strings, a list of error records by name, type and times, and a per-day list of
 * AttendanceByDayBean rows.
 */
package com.pelnevel.android.lyyd.attendance.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class AttendanceDetail implements IEntity {
    public String userName;
    public String imgUrl;
    public String departmentName;
    public String date;
    public String classes;
    public String days;
    public String dayOfAttendance;
    public String attendanceGroup;

    public List<ErrorRecordBean> errorRecord;

    public List<AttendanceByDayBean> attendanceByDay;

    public static class ErrorRecordBean implements IEntity {
        public String errorDetailName;
        public String errorDetailType;
        public String errorDetailTimes;

    }
}
