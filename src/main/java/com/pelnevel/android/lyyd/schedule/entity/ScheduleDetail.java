/*
 * Result of SchedulePresenter.getScheduleDetail. Values are strings set directly from the
 * response, so times stay as text and need parsing before any use as dates.
 */
package com.pelnevel.android.lyyd.schedule.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 自定义日程：标题、开始与结束时间（yyyy-MM-dd HH:mm）、提醒方式与时间、重要程度（颜色）、地点与内容
 */
public class ScheduleDetail implements IEntity {
    public String SCHEDULE_ID;
    public String TASK_ID;
    public String TASK_TYPE;
    public String SCHEDULE_TYPE;
    public String TITLE;
    public String KSRQ;
    public String END_TIME;
    public String SCHEDULE_REMIND;
    public String REMIND_TIME;
    public String SCHEDULE_COLOR;
    public String LOCATE;
    public String SCHEDULE_CONTENT;
}
