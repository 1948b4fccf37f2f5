/*
 * Re-exports the schedule module's R values as constants grouped by resource type. Other classes,
 * such as ScheduleAdapter, refer to ScheduleResources.ScheduleLayouts and ScheduleIds instead of R
 * directly. Each constant is a plain static copy of its R value, and most names follow the
 * resource names, so renaming a resource means changing both sides here. Code that needs a new
 * resource requires an entry in the matching nested class.
 */
package com.pelnevel.android.lyyd.schedule;

/**
 * 资源 id，取自 R
 */
public class ScheduleResources {
    /**
     * String-array resources for the importance, notify and system choice lists.
     */
    public static class ScheduleArrays {
        public static final int mobile_campus_schedule_importance_arrays = R.array.mobile_campus_schedule_importance_arrays;
        public static final int mobile_campus_schedule_notify_arrays = R.array.mobile_campus_schedule_notify_arrays;
        public static final int mobile_campus_schedule_system_arrays = R.array.mobile_campus_schedule_system_arrays;
    }
    /**
     * Color resource ids used by the schedule screens.
     */
    public static class ScheduleColors {
        public static final int mobile_campus_schedule_color5 = R.color.mobile_campus_schedule_color5;
        public static final int mobile_campus_schedule_selector = R.color.mobile_campus_schedule_selector;
    }
    /**
     * Drawable resources: the row background, the circle markers and the checked-state selector.
     */
    public static class ScheduleDrawables {
        public static final int mobile_campus_schedule_item_bg = R.drawable.mobile_campus_schedule_item_bg;
        public static final int mobile_campus_schedule_item_circle_grey = R.drawable.mobile_campus_schedule_item_circle_grey;
        public static final int mobile_campus_schedule_item_circle_red = R.drawable.mobile_campus_schedule_item_circle_red;
        public static final int mobile_campus_schedule_item_circle_white = R.drawable.mobile_campus_schedule_item_circle_white;
        public static final int mobile_campus_schedule_selector_schedule_checked = R.drawable.mobile_campus_schedule_selector_schedule_checked;
    }
    /**
     * View ids in the schedule layouts; ScheduleAdapter reads tvTime, tvTitle, tvLocation and
     * tvType from each row.
     */
    public static class ScheduleIds {
        public static final int addScheduleInputView = R.id.addScheduleInputView;
        public static final int calendarLayout = R.id.calendarLayout;
        public static final int calendarView = R.id.calendarView;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int common_refresh_lv = R.id.common_refresh_lv;
        public static final int course = R.id.course;
        public static final int course_detail_course_name = R.id.course_detail_course_name;
        public static final int course_detail_place = R.id.course_detail_place;
        public static final int course_detail_section = R.id.course_detail_section;
        public static final int course_detail_week = R.id.course_detail_week;
        public static final int date_container = R.id.date_container;
        public static final int dateview_content = R.id.dateview_content;
        public static final int dateview_dot = R.id.dateview_dot;
        public static final int detailView = R.id.detailView;
        public static final int edLocation = R.id.edLocation;
        public static final int edTitle = R.id.edTitle;
        public static final int et_below_detail = R.id.et_below_detail;
        public static final int et_detail = R.id.et_detail;
        public static final int event = R.id.event;
        public static final int layoutTitle = R.id.layoutTitle;
        public static final int meeting = R.id.meeting;
        public static final int rbGroup = R.id.rbGroup;
        public static final int schedule_container = R.id.schedule_container;
        public static final int schedule_date_tv = R.id.schedule_date_tv;
        public static final int schedule_item_tag = R.id.schedule_item_tag;
        public static final int schedule_today_tv = R.id.schedule_today_tv;
        public static final int schedule_week_tv = R.id.schedule_week_tv;
        public static final int selectImportanceView = R.id.selectImportanceView;
        public static final int selectNotifyView = R.id.selectNotifyView;
        public static final int systemSchedule = R.id.systemSchedule;
        public static final int toolBar_text_but = R.id.toolBar_text_but;
        public static final int tvEnd = R.id.tvEnd;
        public static final int tvEndTime = R.id.tvEndTime;
        public static final int tvLocation = R.id.tvLocation;
        public static final int tvShow = R.id.tvShow;
        public static final int tvStart = R.id.tvStart;
        public static final int tvStartTime = R.id.tvStartTime;
        public static final int tvSubmit = R.id.tvSubmit;
        public static final int tvTime = R.id.tvTime;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvType = R.id.tvType;
        public static final int vp_week = R.id.vp_week;
        public static final int wv_detail = R.id.wv_detail;
    }
    /**
     * Layout resources; ScheduleAdapter inflates mobile_campus_schedule_item_schedule for each new
     * row.
     */
    public static class ScheduleLayouts {
        public static final int mobile_campus_schedule_activity_add_course = R.layout.mobile_campus_schedule_activity_add_course;
        public static final int mobile_campus_schedule_activity_schedule = R.layout.mobile_campus_schedule_activity_schedule;
        public static final int mobile_campus_schedule_activity_schedule_detail = R.layout.mobile_campus_schedule_activity_schedule_detail;
        public static final int mobile_campus_schedule_date_view = R.layout.mobile_campus_schedule_date_view;
        public static final int mobile_campus_schedule_fragment_schedulelist = R.layout.mobile_campus_schedule_fragment_schedulelist;
        public static final int mobile_campus_schedule_guide = R.layout.mobile_campus_schedule_guide;
        public static final int mobile_campus_schedule_item_schedule = R.layout.mobile_campus_schedule_item_schedule;
        public static final int mobile_campus_schedule_linear_datecontainer = R.layout.mobile_campus_schedule_linear_datecontainer;
        public static final int mobile_campus_schedule_view_add_schedule_input = R.layout.mobile_campus_schedule_view_add_schedule_input;
        public static final int mobile_campus_schedule_view_add_schedule_select = R.layout.mobile_campus_schedule_view_add_schedule_select;
        public static final int mobile_campus_schedule_view_schedule_detail = R.layout.mobile_campus_schedule_view_schedule_detail;
    }
    /**
     * Menu resource for the schedule screen.
     */
    public static class ScheduleMenus {
        public static final int mobile_campus_schedule_menu = R.menu.mobile_campus_schedule_menu;
    }
    public static class ScheduleStrings {
        // the resource of this name is the route of the add screen (RouteKeys); the button's text is its own
        public static final int mobile_campus_schedule_add_schedule = R.string.mobile_campus_schedule_add_text;
    }
    /**
     * DateView is the attribute array to pass to obtainStyledAttributes, and DateView_commonColor
     * is the index of its commonColor attribute within that array.
     */
    public static class ScheduleStyleable {
        public static final int[] DateView = R.styleable.DateView;
        public static final int DateView_commonColor = R.styleable.DateView_commonColor;
    }
}
