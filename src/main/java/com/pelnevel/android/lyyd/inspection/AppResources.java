/*
 * Copies the resource ids of the attendance and inspection screens from this package's R into
 * static fields grouped in nested classes, so other code reads AppResources.ViewIds.tvName and so
 * on instead of R. The same id often appears in more than one group, under an upper-case group
 * such as ViewIds and a lower-case one such as id. Both copies hold the same value, so either may
 * be used, but renaming a resource means updating every line that reads it.
 */
package com.pelnevel.android.lyyd.inspection;

/**
 * 资源 id，取自 R
 */
public class AppResources {
    /**
     * picker_view_slide_anim in this group is a style id read from R.style, not R.anim, and it
     * holds the same value as Styles.picker_view_slide_anim.
     */
    public static class AnimIds {
        public static final int picker_view_slide_anim = R.style.picker_view_slide_anim;
    }
    /**
     * Colour resource ids for attendance states; attendance_enable_color also appears, with the
     * same value, in the lower-case color group.
     */
    public static class ColorIds {
        public static final int attendance_absenteeism_color = R.color.attendance_absenteeism_color;
        public static final int attendance_enable_color = R.color.attendance_enable_color;
        public static final int attendance_lack_of_card_color = R.color.attendance_lack_of_card_color;
        public static final int attendance_vocate_color = R.color.attendance_vocate_color;
    }
    /**
     * Holds only divider_grey, a colour id that must be resolved through Resources before use.
     */
    public static class Colors {
        public static final int divider_grey = R.color.divider_grey;
    }
    public static class Drawables {
        public static final int add_photo = R.drawable.add_photo;
    }
    /**
     * Layout ids for the attendance activities, fragments and date view, then the inspection list,
     * detail and add-record layouts, and the chosen-photo item.
     */
    public static class LayoutIds {
        public static final int attendance_activity_main = R.layout.attendance_activity_main;
        public static final int attendance_activity_personal = R.layout.attendance_activity_personal;
        public static final int attendance_fragment_leader = R.layout.attendance_fragment_leader;
        public static final int attendance_fragment_list = R.layout.attendance_fragment_list;
        public static final int attendance_fragment_personal = R.layout.attendance_fragment_personal;
        public static final int attendance_view_date = R.layout.attendance_view_date;
        public static final int inspection_activity_detail = R.layout.inspection_activity_detail;
        public static final int inspection_activity_list = R.layout.inspection_activity_list;
        public static final int new_inspection_activity_add_record = R.layout.new_inspection_activity_add_record;
        public static final int post_publish_chosen_photo_item = R.layout.post_publish_chosen_photo_item;
    }
    /**
     * String ids; getString turns them into text before they are shown.
     */
    public static class Strings {
        public static final int invalid_comment_item = R.string.invalid_comment_item;
        public static final int photo_can_not_be_null = R.string.photo_can_not_be_null;
    }
    /**
     * Style id; it is the same R.style value as AnimIds.picker_view_slide_anim.
     */
    public static class Styles {
        public static final int picker_view_slide_anim = R.style.picker_view_slide_anim;
    }
    /**
     * View ids from R.id. common_multi_state_view, img, recyclerView, tvCount, tvDepartment and
     * tvName are repeated in the lower-case id group with identical values.
     */
    public static class ViewIds {
        public static final int attendanceContainer = R.id.attendanceContainer;
        public static final int attendanceDateStateView = R.id.attendanceDateStateView;
        public static final int btnCancel = R.id.btnCancel;
        public static final int calendarLayout = R.id.calendarLayout;
        public static final int calendarView = R.id.calendarView;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_expandlv = R.id.common_refresh_expandlv;
        public static final int edContent = R.id.edContent;
        public static final int img = R.id.img;
        public static final int inspection_addrecord_brief_comment = R.id.inspection_addrecord_brief_comment;
        public static final int inspection_addrecord_clean_comment = R.id.inspection_addrecord_clean_comment;
        public static final int inspection_addrecord_content = R.id.inspection_addrecord_content;
        public static final int inspection_addrecord_elect_comment = R.id.inspection_addrecord_elect_comment;
        public static final int inspection_addrecord_gv_chosen_photo_container = R.id.inspection_addrecord_gv_chosen_photo_container;
        public static final int inspection_addrecord_submit = R.id.inspection_addrecord_submit;
        public static final int inspection_addrecord_title = R.id.inspection_addrecord_title;
        public static final int inspection_addrecord_total_comment = R.id.inspection_addrecord_total_comment;
        public static final int layoutContainer = R.id.layoutContainer;
        public static final int layoutState1 = R.id.layoutState1;
        public static final int layoutStateContainer2 = R.id.layoutStateContainer2;
        public static final int listView = R.id.listView;
        public static final int post_publish_chosen_photo_item_iv_photo = R.id.post_publish_chosen_photo_item_iv_photo;
        public static final int recyclerView = R.id.recyclerView;
        public static final int tabLayout = R.id.tabLayout;
        public static final int tvCount = R.id.tvCount;
        public static final int tvDate = R.id.tvDate;
        public static final int tvDay1 = R.id.tvDay1;
        public static final int tvDay2 = R.id.tvDay2;
        public static final int tvDepartment = R.id.tvDepartment;
        public static final int tvName = R.id.tvName;
        public static final int tvSubmit = R.id.tvSubmit;
        public static final int tvTips = R.id.tvTips;
        public static final int viewPager = R.id.viewPager;
    }
    /**
     * The lower-case groups reuse the names of R's own nested classes, so AppResources.color.x and
     * R.color.x give the same value; attendance_enable_color here duplicates the one in ColorIds.
     */
    public static class color {
        public static final int attendance_enable_color = R.color.attendance_enable_color;
        public static final int attendance_error_color = R.color.attendance_error_color;
        public static final int attendance_unable_color = R.color.attendance_unable_color;
    }
    /**
     * Drawable ids for the attendance open and close images and for the blue, gray, red and round
     * state shapes.
     */
    public static class drawable {
        public static final int attendance_close = R.drawable.attendance_close;
        public static final int attendance_open = R.drawable.attendance_open;
        public static final int attendance_shape_blue = R.drawable.attendance_shape_blue;
        public static final int attendance_shape_gray = R.drawable.attendance_shape_gray;
        public static final int attendance_shape_red = R.drawable.attendance_shape_red;
        public static final int attendance_shape_round_absenteeism = R.drawable.attendance_shape_round_absenteeism;
        public static final int attendance_shape_round_lack_of_card = R.drawable.attendance_shape_round_lack_of_card;
        public static final int attendance_shape_round_vacate = R.drawable.attendance_shape_round_vacate;
    }
    /**
     * View ids that ViewIds lacks, plus repeats of six that it has; the start and end sets mirror
     * each other name for name.
     */
    public static class id {
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int img = R.id.img;
        public static final int recyclerView = R.id.recyclerView;
        public static final int tvCount = R.id.tvCount;
        public static final int tvDepartment = R.id.tvDepartment;
        public static final int tvEnd = R.id.tvEnd;
        public static final int tvEndDesc = R.id.tvEndDesc;
        public static final int tvEndTime = R.id.tvEndTime;
        public static final int tvName = R.id.tvName;
        public static final int tvRecordName = R.id.tvRecordName;
        public static final int tvRecordTimes = R.id.tvRecordTimes;
        public static final int tvStart = R.id.tvStart;
        public static final int tvStartDesc = R.id.tvStartDesc;
        public static final int tvStartTime = R.id.tvStartTime;
        public static final int tvState = R.id.tvState;
        public static final int tvTitle = R.id.tvTitle;
        public static final int viewEnd = R.id.viewEnd;
        public static final int viewStart = R.id.viewStart;
    }
    /**
     * Layout ids for the attendance child, group, record, state and text views, kept apart from
     * LayoutIds.
     */
    public static class layout {
        public static final int attendance_view_child = R.layout.attendance_view_child;
        public static final int attendance_view_group = R.layout.attendance_view_group;
        public static final int attendance_view_record = R.layout.attendance_view_record;
        public static final int attendance_view_state = R.layout.attendance_view_state;
        public static final int attendance_view_text = R.layout.attendance_view_text;
    }
    public static class styleable {
        /**
         * Assigning an array copies only the reference, so this is the same array object as
         * R.styleable.attendance, the attribute list passed to obtainStyledAttributes.
         */
        public static final int[] attendance = R.styleable.attendance;
        /**
         * An index into the attendance array, used to read the type attribute from the TypedArray
         * that obtainStyledAttributes returns.
         */
        public static final int attendance_type = R.styleable.attendance_type;
    }
}
