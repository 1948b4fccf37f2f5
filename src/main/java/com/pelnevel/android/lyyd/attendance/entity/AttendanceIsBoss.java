/*
 * Holds the isBoss flag as a String, which AttendanceMainActivity compares with "1".
 */
package com.pelnevel.android.lyyd.attendance.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class AttendanceIsBoss implements IEntity {
    public String isBoss;
}
