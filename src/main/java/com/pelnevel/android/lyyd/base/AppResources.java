package com.pelnevel.android.lyyd.base;

/**
 * 资源 id，取自 R
 */
public class AppResources {
    public static class DrawableRes2 {
        public static final int empty_fans = R.drawable.empty_fans;
        public static final int empty_message = R.drawable.empty_message;
        public static final int empty_search_result = R.drawable.empty_search_result;
        public static final int mobile_campus_page_article = R.drawable.mobile_campus_page_article;
        public static final int mobile_campus_page_develop = R.drawable.mobile_campus_page_develop;
        public static final int mobile_campus_page_empty = R.drawable.mobile_campus_page_empty;
        public static final int mobile_campus_page_error = R.drawable.mobile_campus_page_error;
        public static final int mobile_campus_page_internet = R.drawable.mobile_campus_page_internet;
        public static final int mobile_campus_page_meeting = R.drawable.mobile_campus_page_meeting;
        public static final int mobile_campus_page_message = R.drawable.mobile_campus_page_message;
        public static final int mobile_campus_page_notice = R.drawable.mobile_campus_page_notice;
        public static final int mobile_campus_page_schedule = R.drawable.mobile_campus_page_schedule;
        public static final int mobile_campus_reading_icon_books = R.drawable.mobile_campus_reading_icon_books;
    }
    public static class IdRes2 {
        public static final int dialog_custom_content_rl_content_container = R.id.dialog_custom_content_rl_content_container;
        public static final int dialog_custom_content_tv_cancel_btn = R.id.dialog_custom_content_tv_cancel_btn;
        public static final int dialog_custom_content_tv_sure_btn = R.id.dialog_custom_content_tv_sure_btn;
        public static final int dialog_custom_content_tv_title = R.id.dialog_custom_content_tv_title;
        public static final int empty_view_iv_empty_photo = R.id.empty_view_iv_empty_photo;
        public static final int empty_view_tv_text_tips = R.id.empty_view_tv_text_tips;
        public static final int error_view_iv_error_photo = R.id.error_view_iv_error_photo;
        public static final int error_view_tv_retry = R.id.error_view_tv_retry;
        public static final int error_view_tv_text_tips = R.id.error_view_tv_text_tips;
    }
    public static class LayoutIds {
        public static final int mobile_campus_dialog_one_title_custom_content_cancel_sure_btn = R.layout.mobile_campus_dialog_one_title_custom_content_cancel_sure_btn;
    }
    public static class StringRes2 {
        public static final int empty = R.string.empty;
        public static final int empty_messages = R.string.empty_messages;
        public static final int mobile_campus_tips_page_reading = R.string.mobile_campus_tips_page_reading;
        public static final int no_follower = R.string.no_follower;
        public static final int no_following = R.string.no_following;
    }
    public static class StringRes3 {
        public static final int mobile_campus_dialog_text = R.style.mobile_campus_dialog_text;
    }
}
