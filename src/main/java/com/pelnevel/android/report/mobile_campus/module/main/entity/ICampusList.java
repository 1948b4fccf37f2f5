/*
 * Data holder nested three levels deep: SCHEDULE wraps SCHEDULEDATA, which has one entry per day
 * named by rq, and each entry has its own detail list.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 首页校园列表：一周的日程，按日期分组
 */
public class ICampusList implements IEntity {
    public SCHEDULEBean SCHEDULE;

    public static class SCHEDULEBean implements IEntity {
        public List<SCHEDULEDATABean> SCHEDULEDATA;

        public static class SCHEDULEDATABean implements IEntity {
            /**
             * 日期 yyyy-MM-dd
             */
            public String rq;
            /**
             * That day's entries. Every field, including the color and the KSSJ and JSSJ values,
             * is kept as a string, with no parsing here.
             */
            public List<ScheduleDetail> detail;

            public static class ScheduleDetail implements IEntity {
                public String TASK_TYPE;
                public String SCHEDULE_COLOR;
                public String TITLE;
                public String KSSJ;
                public String JSSJ;
                public String ADDRESS;
            }
        }
    }
}
