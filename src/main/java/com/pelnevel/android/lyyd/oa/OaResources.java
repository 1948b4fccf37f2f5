/*
 * Mirrors resource ids from this package's R class as static final ints, grouped into drawables,
 * view ids, layouts and text colours, so code can write OaResources.IdRes2.tvTitle instead of
 * going to R directly. Each constant holds exactly its R field's value; nothing is computed.
 * Adding a resource to the code here means adding a matching line, and removing one from R makes
 * this class fail to compile.
 */
package com.pelnevel.android.lyyd.oa;

/**
 * 资源 id，取自 R
 */
public class OaResources {
    /**
     * Drawable ids; each constant keeps its R field's name, so a lookup here or in R gives the
     * same int.
     */
    public static class DrawableRes2 {
        public static final int arrow_down = R.drawable.arrow_down;
        public static final int arrow_up = R.drawable.arrow_up;
        public static final int mobile_campus_feedback_submit = R.drawable.mobile_campus_feedback_submit;
        public static final int mobile_campus_oa_apply = R.drawable.mobile_campus_oa_apply;
        public static final int mobile_campus_oa_circle_green = R.drawable.mobile_campus_oa_circle_green;
        public static final int mobile_campus_oa_document = R.drawable.mobile_campus_oa_document;
        public static final int mobile_campus_oa_greenbox = R.drawable.mobile_campus_oa_greenbox;
        public static final int mobile_campus_oa_meeting = R.drawable.mobile_campus_oa_meeting;
        public static final int mobile_campus_oa_public_document = R.drawable.mobile_campus_oa_public_document;
        public static final int mobile_campus_oa_repair = R.drawable.mobile_campus_oa_repair;
    }
    /**
     * View ids, in alphabetical order like the other groups. One id can appear in several layouts,
     * so which view a lookup finds depends on the layout that was inflated.
     */
    public static class IdRes2 {
        public static final int add_choose_img = R.id.add_choose_img;
        public static final int apply_list = R.id.apply_list;
        public static final int btn_screen = R.id.btn_screen;
        public static final int cbState = R.id.cbState;
        public static final int choose_name = R.id.choose_name;
        public static final int choose_name_tv = R.id.choose_name_tv;
        /**
         * Same names as ids the meeting screens read through MeetingResources, but these values
         * come from this package's R.
         */
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int edContent = R.id.edContent;
        public static final int edName = R.id.edName;
        public static final int elvIssue = R.id.elvIssue;
        public static final int empty_text = R.id.empty_text;
        public static final int imgMinus = R.id.imgMinus;
        public static final int ivArrow = R.id.ivArrow;
        public static final int ivIcon = R.id.ivIcon;
        public static final int iv_point = R.id.iv_point;
        public static final int layout = R.id.layout;
        public static final int layoutContainer = R.id.layoutContainer;
        public static final int layoutFinish = R.id.layoutFinish;
        public static final int listView = R.id.listView;
        public static final int ll_container = R.id.ll_container;
        public static final int ll_first = R.id.ll_first;
        public static final int process_career = R.id.process_career;
        public static final int process_comment = R.id.process_comment;
        public static final int process_container = R.id.process_container;
        public static final int process_date = R.id.process_date;
        public static final int process_handler = R.id.process_handler;
        public static final int process_tag = R.id.process_tag;
        public static final int radio_procedure_campus = R.id.radio_procedure_campus;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rv_apply = R.id.rv_apply;
        public static final int screen_close = R.id.screen_close;
        public static final int screen_layout = R.id.screen_layout;
        public static final int screen_name = R.id.screen_name;
        public static final int social_dialog_cancel = R.id.social_dialog_cancel;
        /**
         * social_dialog_item is also in LayoutRes2; an id and a layout are separate R types with
         * separate values.
         */
        public static final int social_dialog_item = R.id.social_dialog_item;
        public static final int social_dialog_lv = R.id.social_dialog_lv;
        public static final int tvContent = R.id.tvContent;
        public static final int tvLocation = R.id.tvLocation;
        public static final int tvName = R.id.tvName;
        public static final int tvPeople = R.id.tvPeople;
        public static final int tvState = R.id.tvState;
        public static final int tvSubmit = R.id.tvSubmit;
        public static final int tvTime = R.id.tvTime;
        public static final int tvTips = R.id.tvTips;
        public static final int tvTitle = R.id.tvTitle;
    }
    /**
     * Layout ids, named as in R, with prefixes such as issue_, workapply_ and procedure_ kept
     * unchanged.
     */
    public static class LayoutRes2 {
        public static final int mobile_campus_oa_activity_procedure_other = R.layout.mobile_campus_oa_activity_procedure_other;
        public static final int mobile_campus_oa_activity_workapply = R.layout.mobile_campus_oa_activity_workapply;
        public static final int mobile_campus_oa_activity_workapply_form = R.layout.mobile_campus_oa_activity_workapply_form;
        public static final int mobile_campus_oa_activity_workapply_item_content = R.layout.mobile_campus_oa_activity_workapply_item_content;
        public static final int mobile_campus_oa_activity_workapply_item_title = R.layout.mobile_campus_oa_activity_workapply_item_title;
        public static final int mobile_campus_oa_activity_workapply_screen = R.layout.mobile_campus_oa_activity_workapply_screen;
        public static final int mobile_campus_oa_issue_activity_apply = R.layout.mobile_campus_oa_issue_activity_apply;
        public static final int mobile_campus_oa_issue_activity_main = R.layout.mobile_campus_oa_issue_activity_main;
        public static final int mobile_campus_oa_issue_activity_push = R.layout.mobile_campus_oa_issue_activity_push;
        public static final int mobile_campus_oa_issue_view_child = R.layout.mobile_campus_oa_issue_view_child;
        public static final int mobile_campus_oa_issue_view_group = R.layout.mobile_campus_oa_issue_view_group;
        public static final int mobile_campus_oa_item_apply = R.layout.mobile_campus_oa_item_apply;
        public static final int mobile_campus_oa_item_my_apply = R.layout.mobile_campus_oa_item_my_apply;
        public static final int mobile_campus_oa_item_person = R.layout.mobile_campus_oa_item_person;
        public static final int mobile_campus_oa_item_procedure_leader = R.layout.mobile_campus_oa_item_procedure_leader;
        public static final int mobile_campus_oa_layout_selector = R.layout.mobile_campus_oa_layout_selector;
        public static final int mobile_campus_oa_todoitem_process = R.layout.mobile_campus_oa_todoitem_process;
        public static final int mobile_campus_oa_view_next_node = R.layout.mobile_campus_oa_view_next_node;
        public static final int mobile_campus_oa_view_process_btn = R.layout.mobile_campus_oa_view_process_btn;
        public static final int mobile_campus_oa_view_process_button = R.layout.mobile_campus_oa_view_process_button;
        public static final int mobile_campus_oa_widget_procedure_layout = R.layout.mobile_campus_oa_widget_procedure_layout;
        public static final int mobile_campus_oa_widget_text_field = R.layout.mobile_campus_oa_widget_text_field;
        public static final int social_dialog = R.layout.social_dialog;
        public static final int social_dialog_item = R.layout.social_dialog_item;
    }
    /**
     * Colour ids; this group's name has no 2 suffix, unlike the other groups.
     */
    public static class TextColorRes {
        public static final int common_color_3 = R.color.common_color_3;
        public static final int mobile_campus_primary_color_default = R.color.mobile_campus_primary_color_default;
    }
}
