/*
 * The element type of the getMonth list; each item groups one day's DetailBean entries, which
 * ScheduleAdapter shows.
 */
package com.pelnevel.android.lyyd.schedule.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 一天（rq，yyyy-MM-dd）的日程
 */
public class ScheduleItem implements IEntity {
    public String rq;
    public List<DetailBean> detail;

    /**
     * 一条日程；task_type 为日程的来源（会议、周计划、自定义日程、课程），is_join 为是否参加
     */
    public static class DetailBean implements IEntity {
        public String xlh;
        public String task_type;
        public String schedule_id;
        /**
         * An integer, unlike the other fields, which are all strings.
         */
        public int is_join;
        public String title;
        public String address;
        public String kssj;
        public String jssj;
    }
}
