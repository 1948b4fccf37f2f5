/*
 * Flat holder for a meeting's minutes; MeetingReportShowActivity splits PIC on commas and forwards
 * all four fields to the edit screen.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 会议纪要：内容、图片（逗号分隔）、纪要编号与状态
 */
public class Report implements IEntity {
    public String MEETING_CONTENT;
    public String PIC;
    public String MEETING_XLH;
    public String STATE;
}
