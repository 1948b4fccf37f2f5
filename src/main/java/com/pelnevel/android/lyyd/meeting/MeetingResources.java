/*
 * Groups ids into static nested classes by kind, each constant copied from the matching R field.
 * The unqualified R with no import refers to a class named R in this same package. Nothing here
 * holds state or has methods; callers read a value such as MeetingResources.ColorIds.white.
 * Whether the constants are compile-time constants, and so inlined into callers and usable as
 * switch labels, depends on the R fields they read being final. Inside each group the entries are
 * sorted by name in character-code order, with uppercase letters sorting before the underscore.
 */
package com.pelnevel.android.lyyd.meeting;

/**
 * 资源 id，取自 R
 */
public class MeetingResources {
    /**
     * The group is named for animation but its one field reads R.style, so its value is a style
     * id, not an anim id.
     */
    public static class AnimRes {
        /**
         * Copied from R.style.ExpressionPopupAnim; it matches that field and nothing else.
         */
        public static final int ExpressionPopupAnim = R.style.ExpressionPopupAnim;
    }
    /**
     * Ids read from R.array; code resolving one must use the array getter that fits how that array
     * is declared.
     */
    public static class ArrayIds {
        /**
         * Copied from R.array.mobile_campus_meeting_system_arrays.
         */
        public static final int mobile_campus_meeting_system_arrays = R.array.mobile_campus_meeting_system_arrays;
    }
    /**
     * Ids read from R.color; common_color_1 is also in ColorRes.
     */
    public static class ColorIds {
        /**
         * ColorIds.common_color_1 and ColorRes.common_color_1 read the same R field and always
         * hold the same value, so either can be used.
         */
        public static final int common_color_1 = R.color.common_color_1;
        public static final int common_color_3 = R.color.common_color_3;
        /**
         * Taken from R.color like its neighbours, so it resolves through the same color lookup.
         */
        public static final int mobile_campus_meeting_input_selector = R.color.mobile_campus_meeting_input_selector;
        public static final int mobile_campus_primary_color = R.color.mobile_campus_primary_color;
        public static final int mobile_campus_schedule_color5 = R.color.mobile_campus_schedule_color5;
        public static final int white = R.color.white;
    }
    /**
     * A second group of R.color ids; it shares common_color_1 with ColorIds and adds ybg_blue.
     */
    public static class ColorRes {
        /**
         * Same value as ColorIds.common_color_1, since both read R.color.common_color_1.
         */
        public static final int common_color_1 = R.color.common_color_1;
        public static final int ybg_blue = R.color.ybg_blue;
    }
    /**
     * Ids read from R.dimen; the single field keeps the name of the R field it reads.
     */
    public static class DimenRes {
        public static final int px_to_dip_128 = R.dimen.px_to_dip_128;
    }
    /**
     * Ids read from R.drawable; ShapeIds reads the same R.drawable class, so both groups hold
     * drawable ids.
     */
    public static class DrawableIds {
        public static final int blue_circle = R.drawable.blue_circle;
        public static final int green_circle = R.drawable.green_circle;
        /**
         * Copied from R.drawable.ic_empty; its name carries no module prefix, unlike most of its
         * neighbours.
         */
        public static final int ic_empty = R.drawable.ic_empty;
        public static final int mobile_campus_meeting_attend = R.drawable.mobile_campus_meeting_attend;
        public static final int mobile_campus_meeting_cancel = R.drawable.mobile_campus_meeting_cancel;
        public static final int mobile_campus_meeting_class = R.drawable.mobile_campus_meeting_class;
        public static final int mobile_campus_meeting_close = R.drawable.mobile_campus_meeting_close;
        public static final int mobile_campus_meeting_contact_number = R.drawable.mobile_campus_meeting_contact_number;
        public static final int mobile_campus_meeting_contacts = R.drawable.mobile_campus_meeting_contacts;
        public static final int mobile_campus_meeting_edit = R.drawable.mobile_campus_meeting_edit;
        public static final int mobile_campus_meeting_excel = R.drawable.mobile_campus_meeting_excel;
        public static final int mobile_campus_meeting_local_2 = R.drawable.mobile_campus_meeting_local_2;
        public static final int mobile_campus_meeting_moren = R.drawable.mobile_campus_meeting_moren;
        public static final int mobile_campus_meeting_music = R.drawable.mobile_campus_meeting_music;
        public static final int mobile_campus_meeting_my = R.drawable.mobile_campus_meeting_my;
        public static final int mobile_campus_meeting_no_attend = R.drawable.mobile_campus_meeting_no_attend;
        public static final int mobile_campus_meeting_open = R.drawable.mobile_campus_meeting_open;
        public static final int mobile_campus_meeting_pdf = R.drawable.mobile_campus_meeting_pdf;
        public static final int mobile_campus_meeting_pic = R.drawable.mobile_campus_meeting_pic;
        public static final int mobile_campus_meeting_ppt = R.drawable.mobile_campus_meeting_ppt;
        public static final int mobile_campus_meeting_schedule_item_bg = R.drawable.mobile_campus_meeting_schedule_item_bg;
        public static final int mobile_campus_meeting_schedule_item_circle_grey = R.drawable.mobile_campus_meeting_schedule_item_circle_grey;
        public static final int mobile_campus_meeting_schedule_item_circle_red = R.drawable.mobile_campus_meeting_schedule_item_circle_red;
        public static final int mobile_campus_meeting_schedule_item_circle_white = R.drawable.mobile_campus_meeting_schedule_item_circle_white;
        public static final int mobile_campus_meeting_selector_schedule_checked = R.drawable.mobile_campus_meeting_selector_schedule_checked;
        public static final int mobile_campus_meeting_staff = R.drawable.mobile_campus_meeting_staff;
        public static final int mobile_campus_meeting_text = R.drawable.mobile_campus_meeting_text;
        public static final int mobile_campus_meeting_time_2 = R.drawable.mobile_campus_meeting_time_2;
        public static final int mobile_campus_meeting_word = R.drawable.mobile_campus_meeting_word;
        public static final int mobile_campus_meeting_zip = R.drawable.mobile_campus_meeting_zip;
        public static final int pink_circle = R.drawable.pink_circle;
        /**
         * Last entry of DrawableIds in sort order; a new drawable id goes where its name sorts.
         */
        public static final int yellow_circle = R.drawable.yellow_circle;
    }
    /**
     * Ids read from R.id; layoutDetail, tvContent and tvSituation also appear in IdRes2.
     */
    public static class IdRes {
        /**
         * Copied from R.id.divider; it appears in IdRes only.
         */
        public static final int divider = R.id.divider;
        public static final int fl_notice = R.id.fl_notice;
        /**
         * Equal to IdRes2.layoutDetail, because both read R.id.layoutDetail.
         */
        public static final int layoutDetail = R.id.layoutDetail;
        public static final int layoutReport = R.id.layoutReport;
        public static final int meeting_schedule_pager = R.id.meeting_schedule_pager;
        public static final int schedule_date_tv = R.id.schedule_date_tv;
        public static final int schedule_guide = R.id.schedule_guide;
        public static final int schedule_today_tv = R.id.schedule_today_tv;
        public static final int schedule_week_tv = R.id.schedule_week_tv;
        /**
         * Equal to IdRes2.tvContent, both reading R.id.tvContent.
         */
        public static final int tvContent = R.id.tvContent;
        /**
         * Equal to IdRes2.tvSituation, both reading R.id.tvSituation.
         */
        public static final int tvSituation = R.id.tvSituation;
        public static final int tv_notice = R.id.tv_notice;
    }
    /**
     * The largest group of R.id values, sorted by name in character-code order; it overlaps IdRes
     * on three names that hold the same values.
     */
    public static class IdRes2 {
        public static final int btnCancel = R.id.btnCancel;
        public static final int choose_course_section_tv_done_btn = R.id.choose_course_section_tv_done_btn;
        public static final int choose_course_section_wheelview_day = R.id.choose_course_section_wheelview_day;
        public static final int choose_course_section_wheelview_hour = R.id.choose_course_section_wheelview_hour;
        public static final int choose_course_section_wheelview_second = R.id.choose_course_section_wheelview_second;
        /**
         * Copied from R.id.common_multi_state_view; two ids with this name in different groups
         * would still share one value, since both would read the same R field.
         */
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int date_container = R.id.date_container;
        public static final int dateview_content = R.id.dateview_content;
        public static final int dateview_dot = R.id.dateview_dot;
        public static final int detailView = R.id.detailView;
        public static final int etContent = R.id.etContent;
        public static final int exListView = R.id.exListView;
        public static final int gridView = R.id.gridView;
        public static final int icon = R.id.icon;
        public static final int img = R.id.img;
        public static final int imgCancel = R.id.imgCancel;
        public static final int imgDelete = R.id.imgDelete;
        public static final int imgMinus = R.id.imgMinus;
        public static final int imgState = R.id.imgState;
        public static final int ivIcon = R.id.ivIcon;
        /**
         * Copied from R.id.layoutContainer.
         */
        public static final int layoutContainer = R.id.layoutContainer;
        /**
         * Holds the same value as IdRes.layoutDetail.
         */
        public static final int layoutDetail = R.id.layoutDetail;
        public static final int ll_mail = R.id.ll_mail;
        public static final int ll_phone = R.id.ll_phone;
        public static final int ll_up1 = R.id.ll_up1;
        public static final int mListView = R.id.mListView;
        public static final int multi_container = R.id.multi_container;
        public static final int photoAdapter = R.id.photoAdapter;
        public static final int rbGroup = R.id.rbGroup;
        public static final int rl_content = R.id.rl_content;
        public static final int signedView = R.id.signedView;
        public static final int tvAttend = R.id.tvAttend;
        public static final int tvCancelContent = R.id.tvCancelContent;
        /**
         * Holds the same value as IdRes.tvContent.
         */
        public static final int tvContent = R.id.tvContent;
        public static final int tvDay = R.id.tvDay;
        public static final int tvLocation = R.id.tvLocation;
        public static final int tvMail = R.id.tvMail;
        public static final int tvMailSendState = R.id.tvMailSendState;
        public static final int tvName = R.id.tvName;
        public static final int tvNoAttend = R.id.tvNoAttend;
        public static final int tvPhone = R.id.tvPhone;
        public static final int tvPhoneSendState = R.id.tvPhoneSendState;
        public static final int tvReport = R.id.tvReport;
        public static final int tvShow = R.id.tvShow;
        /**
         * Holds the same value as IdRes.tvSituation.
         */
        public static final int tvSituation = R.id.tvSituation;
        public static final int tvSub = R.id.tvSub;
        /**
         * Copied from R.id.tvSubmit.
         */
        public static final int tvSubmit = R.id.tvSubmit;
        public static final int tvTime = R.id.tvTime;
        /**
         * Copied from R.id.tvTips.
         */
        public static final int tvTips = R.id.tvTips;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvValue = R.id.tvValue;
        /**
         * Sorts after tvValue because the underscore's character code is higher than that of any
         * uppercase letter.
         */
        public static final int tv_must_attend = R.id.tv_must_attend;
        public static final int tv_setexamtimetitle = R.id.tv_setexamtimetitle;
        public static final int tv_up = R.id.tv_up;
        public static final int unsignedView = R.id.unsignedView;
    }
    /**
     * A third group of R.id values, with no name in common with IdRes or IdRes2.
     */
    public static class Ids {
        public static final int iv_attend = R.id.iv_attend;
        public static final int iv_compere = R.id.iv_compere;
        public static final int iv_must_attend = R.id.iv_must_attend;
        public static final int ll_submit = R.id.ll_submit;
        public static final int meeting_add = R.id.meeting_add;
        public static final int meeting_end_time_input = R.id.meeting_end_time_input;
        public static final int meeting_local_input = R.id.meeting_local_input;
        public static final int meeting_notify_no = R.id.meeting_notify_no;
        public static final int meeting_notify_one = R.id.meeting_notify_one;
        public static final int meeting_notify_specific = R.id.meeting_notify_specific;
        public static final int meeting_notify_specific_container = R.id.meeting_notify_specific_container;
        public static final int meeting_notify_specific_time = R.id.meeting_notify_specific_time;
        public static final int meeting_outside_person_list = R.id.meeting_outside_person_list;
        public static final int meeting_start_time_input = R.id.meeting_start_time_input;
        public static final int meeting_submit = R.id.meeting_submit;
        public static final int meeting_title_input = R.id.meeting_title_input;
        /**
         * Copied from R.id.systemScheduleView; it sorts before the tv_ entries because "s" comes
         * before "t".
         */
        public static final int systemScheduleView = R.id.systemScheduleView;
        public static final int tv_attend_count = R.id.tv_attend_count;
        public static final int tv_compere_count = R.id.tv_compere_count;
        public static final int tv_must_attend_count = R.id.tv_must_attend_count;
    }
    /**
     * Ids read from R.layout; LayoutRes reads the same R.layout class with different names.
     */
    public static class LayoutIds {
        /**
         * Copied from R.layout.choose_course_exam; it has no module prefix, unlike the rest of
         * this group.
         */
        public static final int choose_course_exam = R.layout.choose_course_exam;
        public static final int mobile_campus_meeting_activity_add_meeting = R.layout.mobile_campus_meeting_activity_add_meeting;
        public static final int mobile_campus_meeting_activity_report_show = R.layout.mobile_campus_meeting_activity_report_show;
        public static final int mobile_campus_meeting_activity_sign = R.layout.mobile_campus_meeting_activity_sign;
        public static final int mobile_campus_meeting_activity_staff_situation = R.layout.mobile_campus_meeting_activity_staff_situation;
        public static final int mobile_campus_meeting_activity_week_detail = R.layout.mobile_campus_meeting_activity_week_detail;
        public static final int mobile_campus_meeting_date_view = R.layout.mobile_campus_meeting_date_view;
        public static final int mobile_campus_meeting_fragment_week_plan = R.layout.mobile_campus_meeting_fragment_week_plan;
        public static final int mobile_campus_meeting_item_announcement = R.layout.mobile_campus_meeting_item_announcement;
        public static final int mobile_campus_meeting_item_photo = R.layout.mobile_campus_meeting_item_photo;
        public static final int mobile_campus_meeting_item_sign_user = R.layout.mobile_campus_meeting_item_sign_user;
        public static final int mobile_campus_meeting_item_view_outside_person_vertical_child = R.layout.mobile_campus_meeting_item_view_outside_person_vertical_child;
        public static final int mobile_campus_meeting_item_view_staff_situation_group = R.layout.mobile_campus_meeting_item_view_staff_situation_group;
        public static final int mobile_campus_meeting_item_view_staff_situation_horizontal_child = R.layout.mobile_campus_meeting_item_view_staff_situation_horizontal_child;
        public static final int mobile_campus_meeting_item_view_staff_situation_vertical_child = R.layout.mobile_campus_meeting_item_view_staff_situation_vertical_child;
        public static final int mobile_campus_meeting_linear_datecontainer = R.layout.mobile_campus_meeting_linear_datecontainer;
        public static final int mobile_campus_meeting_view_add_schedule_select = R.layout.mobile_campus_meeting_view_add_schedule_select;
        public static final int mobile_campus_meeting_view_attend_choose_btn = R.layout.mobile_campus_meeting_view_attend_choose_btn;
        public static final int mobile_campus_meeting_view_detail_btn = R.layout.mobile_campus_meeting_view_detail_btn;
        public static final int mobile_campus_meeting_view_main_child = R.layout.mobile_campus_meeting_view_main_child;
        public static final int mobile_campus_meeting_view_main_group = R.layout.mobile_campus_meeting_view_main_group;
        public static final int mobile_campus_meeting_view_weekplan_detail = R.layout.mobile_campus_meeting_view_weekplan_detail;
        public static final int mobile_campus_meeting_view_weekplan_detail_item = R.layout.mobile_campus_meeting_view_weekplan_detail_item;
        public static final int mobile_campus_meeting_view_weekplan_detail_long_text_item = R.layout.mobile_campus_meeting_view_weekplan_detail_long_text_item;
        public static final int mobile_campus_meeting_view_weekplan_detail_multi_item = R.layout.mobile_campus_meeting_view_weekplan_detail_multi_item;
        public static final int mobile_campus_meeting_view_weekplan_file = R.layout.mobile_campus_meeting_view_weekplan_file;
        public static final int mobile_campus_meeting_view_weekplan_file_item = R.layout.mobile_campus_meeting_view_weekplan_file_item;
        /**
         * Last entry of LayoutIds in sort order.
         */
        public static final int mobile_campus_meeting_widget_announcement_edit = R.layout.mobile_campus_meeting_widget_announcement_edit;
    }
    /**
     * Further R.layout ids; none of its names repeat one from LayoutIds.
     */
    public static class LayoutRes {
        public static final int mobile_campus_meeting_contact_toast = R.layout.mobile_campus_meeting_contact_toast;
        public static final int mobile_campus_meeting_view_detail_report_btn = R.layout.mobile_campus_meeting_view_detail_report_btn;
        public static final int mobile_campus_meeting_weekdate_layout = R.layout.mobile_campus_meeting_weekdate_layout;
    }
    /**
     * Ids read from R.mipmap, not R.drawable, so they are not found among DrawableIds.
     */
    public static class MipmapIds {
        public static final int mobile_campus_meeting_minus = R.mipmap.mobile_campus_meeting_minus;
    }
    /**
     * The group is named for shapes but its field reads R.drawable, so its value is a drawable id
     * like those in DrawableIds.
     */
    public static class ShapeIds {
        public static final int mobile_campus_meeting_shape_vertical_divider = R.drawable.mobile_campus_meeting_shape_vertical_divider;
    }
    /**
     * Ids read from R.string; they resolve through the string lookup, not the array lookup.
     */
    public static class StringIds {
        public static final int mobile_campus_meeting_add_2 = R.string.mobile_campus_meeting_add_2;
        public static final int mobile_campus_meeting_cancel_default = R.string.mobile_campus_meeting_cancel_default;
        public static final int mobile_campus_meeting_cancel_hint = R.string.mobile_campus_meeting_cancel_hint;
        public static final int mobile_campus_meeting_cancel_remind = R.string.mobile_campus_meeting_cancel_remind;
    }
    /**
     * Holds styleable values; unlike every other group it includes an array.
     */
    public static class StyleableIds {
        /**
         * Only the array reference is copied: the final field fixes which array it points to, but
         * an element change would show through both this field and R.styleable.DateView.
         */
        public static final int[] DateView = R.styleable.DateView;
        /**
         * A plain int copied from R.styleable.DateView_commonColor, kept beside the array it is
         * declared with.
         */
        public static final int DateView_commonColor = R.styleable.DateView_commonColor;
    }
}
