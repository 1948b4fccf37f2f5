/*
 * Data holder for the personal monthly index, whose only field wraps the month's error records,
 * per-day rows and day counts. Its ErrorRecordBean has the same fields as AttendanceDetail's but
 * is a separate class.
 */
package com.pelnevel.android.lyyd.attendance.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class AttendanceIndex implements IEntity {
    public AttendanceRecordByMonthBean attendanceRecordByMonth;

    public static class AttendanceRecordByMonthBean implements IEntity {

        public List<ErrorRecordBean> errorRecord;
        public List<AttendanceByDayBean> attendanceByDay;
        public String days;
        public String dayOfAttendance;

        public static class ErrorRecordBean implements IEntity {
            public String errorDetailName;
            public String errorDetailType;
            public String errorDetailTimes;
        }


    }
}
