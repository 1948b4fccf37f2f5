/*
 * One check-in record. card_time and place are the two strings LocationRecordAdapter puts in each
 * row.
 */
package com.pelnevel.android.lyyd.school.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一条签到记录：时间与地点
 */
public class LocationRecord implements IEntity {
    public String card_time;
    public String place;
}
