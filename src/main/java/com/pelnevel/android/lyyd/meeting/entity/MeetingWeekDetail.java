/*
 * Flat holder for one week-plan entry, filled by MeetingWeekDetailActivity's request and handed
 * whole to WeekPlanWeekDetailView.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 周计划详情：主题、地点、时间、主办单位、主持人、联系电话、参与人员、备注
 */
public class MeetingWeekDetail implements IEntity {
    public String ZT;
    public String DD;
    public String KSSJ;
    public String JSSJ;
    public String ZBDW;
    public String ZCR;
    public String LXDH;
    public String CYRY;
    public String BZ;
}
