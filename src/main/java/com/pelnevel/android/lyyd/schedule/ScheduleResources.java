package com.pelnevel.android.lyyd.schedule;

/**
 * 资源 id，取自 R
 */
public class ScheduleResources {
    public static class ScheduleIds {
        public static final int et_below_detail = R.id.et_below_detail;
        public static final int et_detail = R.id.et_detail;
        public static final int wv_detail = R.id.wv_detail;
    }
    public static class ScheduleLayouts {
        public static final int mobile_campus_schedule_view_schedule_detail = R.layout.mobile_campus_schedule_view_schedule_detail;
    }
}
