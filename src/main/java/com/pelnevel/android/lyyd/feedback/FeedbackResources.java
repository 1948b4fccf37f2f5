/*
 * Copies the feedback module's resource ids from R into static fields grouped by resource type, so
 * other classes write FeedbackResources.Layouts.x instead of reading R directly. R here is the
 * class in this same package, because no import names another one. Each field just reads the R
 * field of the same name, so renaming or removing a resource means changing the matching line here
 * as well.
 */
package com.pelnevel.android.lyyd.feedback;

/**
 * 资源 id，取自 R
 */
public class FeedbackResources {
    /**
     * Animation ids from R.anim.
     */
    public static class Anims {
        public static final int browse_photos_page_show_anim = R.anim.browse_photos_page_show_anim;
    }
    /**
     * These are colour resource ids, not colour values; they must be resolved through Resources
     * before they can be used as colours.
     */
    public static class Colors {
        public static final int divider_grey = R.color.divider_grey;
        public static final int mobile_campus_primary_color = R.color.mobile_campus_primary_color;
    }
    /**
     * Drawable resource ids; they are ints to pass to setImageResource or similar calls, not
     * Drawable objects.
     */
    public static class Drawables {
        public static final int mobile_campus_feedback_add = R.drawable.mobile_campus_feedback_add;
        public static final int mobile_campus_feedback_mipmap_ask = R.drawable.mobile_campus_feedback_mipmap_ask;
        public static final int mobile_campus_feedback_mipmap_reply = R.drawable.mobile_campus_feedback_mipmap_reply;
    }
    /**
     * View ids from R.id. Pairs such as edContent and et_content, or tvSubmit and tv_submit, are
     * separate ids, so the exact name must match the layout being searched or findViewById returns
     * nothing.
     */
    public static class Ids {
        public static final int common_lv_multi_state_view = R.id.common_lv_multi_state_view;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int edContact = R.id.edContact;
        public static final int edContent = R.id.edContent;
        public static final int et_content = R.id.et_content;
        public static final int feedback_record_content = R.id.feedback_record_content;
        public static final int feedback_record_detail_img = R.id.feedback_record_detail_img;
        public static final int feedback_record_state = R.id.feedback_record_state;
        public static final int feedback_record_time = R.id.feedback_record_time;
        public static final int gv = R.id.gv;
        public static final int img = R.id.img;
        public static final int imgDelete = R.id.imgDelete;
        public static final int iv_icon = R.id.iv_icon;
        public static final int ll_container = R.id.ll_container;
        public static final int lv_record = R.id.lv_record;
        public static final int rv_pic = R.id.rv_pic;
        public static final int rv_record = R.id.rv_record;
        public static final int toolBar_text_but = R.id.toolBar_text_but;
        public static final int tvNum = R.id.tvNum;
        public static final int tvQuestion = R.id.tvQuestion;
        public static final int tvSubmit = R.id.tvSubmit;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_reply = R.id.tv_reply;
        public static final int tv_select_pic = R.id.tv_select_pic;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_time = R.id.tv_time;
        public static final int v_line = R.id.v_line;
    }
    /**
     * Layout ids to return from getLayoutId or to inflate; FeedbackRecordActivity uses
     * mobile_campus_feedback_activity_record.
     */
    public static class Layouts {
        public static final int mobile_campus_feedback_activity = R.layout.mobile_campus_feedback_activity;
        public static final int mobile_campus_feedback_activity_detail = R.layout.mobile_campus_feedback_activity_detail;
        public static final int mobile_campus_feedback_activity_record = R.layout.mobile_campus_feedback_activity_record;
        public static final int mobile_campus_feedback_item_photo = R.layout.mobile_campus_feedback_item_photo;
        public static final int mobile_campus_feedback_item_record = R.layout.mobile_campus_feedback_item_record;
        public static final int mobile_campus_feedback_item_record_detail = R.layout.mobile_campus_feedback_item_record_detail;
        public static final int mobile_campus_feedback_record_detail_chat = R.layout.mobile_campus_feedback_record_detail_chat;
        public static final int mobile_campus_feedback_reply_dialog = R.layout.mobile_campus_feedback_reply_dialog;
        public static final int mobile_campus_feedback_reply_item_photo = R.layout.mobile_campus_feedback_reply_item_photo;
    }
    /**
     * String resource id; getString turns it into text before it is shown.
     */
    public static class Strings {
        public static final int input_can_not_be_empty = R.string.input_can_not_be_empty;
    }
}
