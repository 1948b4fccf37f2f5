package com.pelnevel.android.lyyd.schedule;

/**
 * 资源 id，取自 R
 */
public class ScheduleResources {
    public static class ScheduleColors {
        public static final int mobile_campus_schedule_color5 = R.color.mobile_campus_schedule_color5;
    }
    public static class ScheduleDrawables {
        public static final int mobile_campus_schedule_item_bg = R.drawable.mobile_campus_schedule_item_bg;
        public static final int mobile_campus_schedule_item_circle_grey = R.drawable.mobile_campus_schedule_item_circle_grey;
        public static final int mobile_campus_schedule_item_circle_red = R.drawable.mobile_campus_schedule_item_circle_red;
        public static final int mobile_campus_schedule_item_circle_white = R.drawable.mobile_campus_schedule_item_circle_white;
    }
    public static class ScheduleIds {
        public static final int date_container = R.id.date_container;
        public static final int dateview_content = R.id.dateview_content;
        public static final int dateview_dot = R.id.dateview_dot;
        public static final int et_below_detail = R.id.et_below_detail;
        public static final int et_detail = R.id.et_detail;
        public static final int wv_detail = R.id.wv_detail;
    }
    public static class ScheduleLayouts {
        public static final int mobile_campus_schedule_date_view = R.layout.mobile_campus_schedule_date_view;
        public static final int mobile_campus_schedule_linear_datecontainer = R.layout.mobile_campus_schedule_linear_datecontainer;
        public static final int mobile_campus_schedule_view_schedule_detail = R.layout.mobile_campus_schedule_view_schedule_detail;
    }
    public static class ScheduleStyleable {
        public static final int[] DateView = R.styleable.DateView;
        public static final int DateView_commonColor = R.styleable.DateView_commonColor;
    }
}
