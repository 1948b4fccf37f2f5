/*
 * Check-in permission reply: ZT, the setTime and endTime bounds of the window, and whether today's
 * check-in is done.
 */
package com.pelnevel.android.lyyd.school.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 签到是否开放（ZT "0" 开放）、签到时段与今天是否已签到
 */
public class LocationPermission implements IEntity {
    public String ZT;
    public String setTime;
    public String endTime;
    public boolean punchCardStatus;
}
