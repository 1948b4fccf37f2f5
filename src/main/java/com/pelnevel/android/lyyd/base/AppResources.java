/*
 * Groups resource ids from R into nested holder classes by kind, so other code can import one
 * holder, as UserSelectorMainFragment does with IdRes2 and LayoutIds. R is not imported, so it is
 * the R class of this same package. Each field is a public static final int read from the R field
 * of the same name. The numbers are generated ids and carry no meaning of their own. Holder names
 * do not always match their contents, so check which R type each field reads.
 */
package com.pelnevel.android.lyyd.base;

/**
 * 资源 id，取自 R
 */
public class AppResources {
    /**
     * Drawable ids: empty-state pictures for fans, messages and search results; page pictures
     * named article, develop, empty, error, internet, meeting, message, notice and schedule; the
     * base next and search icons; and the reading books icon.
     */
    public static class DrawableRes2 {
        public static final int empty_fans = R.drawable.empty_fans;
        public static final int empty_message = R.drawable.empty_message;
        public static final int empty_search_result = R.drawable.empty_search_result;
        public static final int mobile_campus_base_next = R.drawable.mobile_campus_base_next;
        public static final int mobile_campus_base_search = R.drawable.mobile_campus_base_search;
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
    /**
     * View ids for the selector screens, the custom dialog and the empty and error views. The main
     * selector page reads rv_path, rv_selector and ps_bottomView from here. Some names differ only
     * in style, such as tvName beside tv_name, and they are separate ids.
     */
    public static class IdRes2 {
        public static final int cb_check = R.id.cb_check;
        public static final int cb_check_all = R.id.cb_check_all;
        public static final int cet_search = R.id.cet_search;
        public static final int common_lv = R.id.common_lv;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int common_refresh_lv = R.id.common_refresh_lv;
        public static final int dialog_custom_content_rl_content_container = R.id.dialog_custom_content_rl_content_container;
        public static final int dialog_custom_content_tv_cancel_btn = R.id.dialog_custom_content_tv_cancel_btn;
        public static final int dialog_custom_content_tv_sure_btn = R.id.dialog_custom_content_tv_sure_btn;
        public static final int dialog_custom_content_tv_title = R.id.dialog_custom_content_tv_title;
        public static final int empty_view_iv_empty_photo = R.id.empty_view_iv_empty_photo;
        public static final int empty_view_tv_text_tips = R.id.empty_view_tv_text_tips;
        public static final int error_view_iv_error_photo = R.id.error_view_iv_error_photo;
        public static final int error_view_tv_retry = R.id.error_view_tv_retry;
        public static final int error_view_tv_text_tips = R.id.error_view_tv_text_tips;
        public static final int fl_check = R.id.fl_check;
        public static final int fl_container = R.id.fl_container;
        public static final int icon = R.id.icon;
        public static final int img = R.id.img;
        public static final int imgRemove = R.id.imgRemove;
        public static final int line = R.id.line;
        public static final int ll_check_all_text = R.id.ll_check_all_text;
        public static final int ps_bottomView = R.id.ps_bottomView;
        public static final int rv_path = R.id.rv_path;
        public static final int rv_selector = R.id.rv_selector;
        public static final int tvName = R.id.tvName;
        public static final int tv_department = R.id.tv_department;
        public static final int tv_finish = R.id.tv_finish;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_selected = R.id.tv_selected;
        public static final int tv_selected_count = R.id.tv_selected_count;
        public static final int tv_selected_text = R.id.tv_selected_text;
        public static final int tv_user = R.id.tv_user;
    }
    /**
     * Layout ids from R.layout for the selector and person-search screens, their list items, the
     * search cache, header and footer views, and a dialog with one title, custom content and
     * cancel and sure buttons. UserSelectorMainFragment returns the selector main one from
     * getLayoutId.
     */
    public static class LayoutIds {
        public static final int mobile_campus_base_activity_selector = R.layout.mobile_campus_base_activity_selector;
        public static final int mobile_campus_base_activity_user_selector = R.layout.mobile_campus_base_activity_user_selector;
        public static final int mobile_campus_base_fragment_person_search_all = R.layout.mobile_campus_base_fragment_person_search_all;
        public static final int mobile_campus_base_fragment_person_search_selected = R.layout.mobile_campus_base_fragment_person_search_selected;
        public static final int mobile_campus_base_fragment_selector_main = R.layout.mobile_campus_base_fragment_selector_main;
        public static final int mobile_campus_base_fragment_selector_search_all = R.layout.mobile_campus_base_fragment_selector_search_all;
        public static final int mobile_campus_base_fragment_selector_search_selected = R.layout.mobile_campus_base_fragment_selector_search_selected;
        public static final int mobile_campus_base_indicator = R.layout.mobile_campus_base_indicator;
        public static final int mobile_campus_base_item_department = R.layout.mobile_campus_base_item_department;
        public static final int mobile_campus_base_item_search = R.layout.mobile_campus_base_item_search;
        public static final int mobile_campus_base_item_user = R.layout.mobile_campus_base_item_user;
        public static final int mobile_campus_base_selector_bottom_view = R.layout.mobile_campus_base_selector_bottom_view;
        public static final int mobile_campus_base_view_search_cache = R.layout.mobile_campus_base_view_search_cache;
        public static final int mobile_campus_base_view_search_footer = R.layout.mobile_campus_base_view_search_footer;
        public static final int mobile_campus_base_view_search_header = R.layout.mobile_campus_base_view_search_header;
        public static final int mobile_campus_dialog_one_title_custom_content_cancel_sure_btn = R.layout.mobile_campus_dialog_one_title_custom_content_cancel_sure_btn;
    }
    /**
     * String ids for empty-state texts, including the reading tip and the two follower texts.
     */
    public static class StringRes2 {
        public static final int empty = R.string.empty;
        public static final int empty_messages = R.string.empty_messages;
        public static final int mobile_campus_tips_page_reading = R.string.mobile_campus_tips_page_reading;
        public static final int no_follower = R.string.no_follower;
        public static final int no_following = R.string.no_following;
    }
    /**
     * Its one field reads R.style, so it holds a style id, not a string id, despite the holder's
     * name.
     */
    public static class StringRes3 {
        public static final int mobile_campus_dialog_text = R.style.mobile_campus_dialog_text;
    }
    /**
     * Drawable ids for four coloured circles, kept apart from DrawableRes2.
     */
    public static class CircleDrawableRes {
        public static final int blue_circle = R.drawable.blue_circle;
        public static final int green_circle = R.drawable.green_circle;
        public static final int pink_circle = R.drawable.pink_circle;
        public static final int yellow_circle = R.drawable.yellow_circle;
    }
    /**
     * Colour ids read from R.color; common_color_3 and common_color_36 are resource names, not
     * colour values.
     */
    public static class ColorRes {
        public static final int common_color_3 = R.color.common_color_3;
        public static final int common_color_36 = R.color.common_color_36;
        public static final int white = R.color.white;
    }
}
