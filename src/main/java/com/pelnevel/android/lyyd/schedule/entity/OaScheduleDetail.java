/*
 * Filled from the getOaScheduleDetail request in SchedulePresenter. Every field is a public
 * string, read and written directly.
 */
package com.pelnevel.android.lyyd.schedule.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 办公系统中的日程（只读）：标题、开始与结束时间、提醒、重要程度、地点与内容
 */
public class OaScheduleDetail implements IEntity {
    public String SCHEDULE_ID;
    public String TASK_ID;
    public String TASK_TYPE;
    public String SCHEDULE_TYPE;
    public String TITLE;
    public String KSSJ;
    public String JSSJ;
    public String SCHEDULE_REMIND;
    public String REMIND_TIME;
    public String SCHEDULE_COLOR;
    public String LOCATE;
    public String SCHEDULE_CONTENT;
}
