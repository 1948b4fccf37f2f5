/*
 * Data holder for one day's attendance row, with every value kept as a String.
 * AttendanceListFragment hands the whole object to AttendanceDateStateView.
 */
package com.pelnevel.android.lyyd.attendance.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class AttendanceByDayBean implements IEntity {
    public String date;
    public String xbdksj;
    public String xbdkfs;
    public String xbdkzt;
    public String sbdksj;
    public String sbdkfs;
    public String sbdkzt;
    public String classes;
    public String type;
    public String attendanceGroup;
}
