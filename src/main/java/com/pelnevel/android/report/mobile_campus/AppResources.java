/*
 * Copies resource ids from the app's generated R class into static nested holders, so other code
 * can write AppResources.Group.name instead of referring to R directly. Every field is assigned
 * straight from one R field and is never computed or changed. Several holders exist in more than
 * one spelling (Id/id, Layout/layout, Drawable2/drawable, and Strings/String/StringRes/string).
 * Where the same name appears in two holders it reads the same R field, so both paths give the
 * same id.
 */
package com.pelnevel.android.report.mobile_campus;

/**
 * 资源 id，取自 R
 */
public class AppResources {
    /**
     * Holds an animation resource id, to be passed to APIs that load animations by resource id.
     */
    public static class Anim {
        public static final int browse_photos_page_show_anim = R.anim.browse_photos_page_show_anim;
    }
    /**
     * These are color resource ids, not ARGB values. They must be resolved through Resources or
     * Context before use as a paint color.
     */
    public static class Color {
        public static final int common_color_3 = R.color.common_color_3;
        public static final int divider_grey = R.color.divider_grey;
        public static final int mobile_campus_indicator_color = R.color.mobile_campus_indicator_color;
        public static final int mobile_campus_main_title_color = R.color.mobile_campus_main_title_color;
        public static final int mobile_campus_normal_color = R.color.mobile_campus_normal_color;
        public static final int mobile_campus_primary_color = R.color.mobile_campus_primary_color;
        public static final int mobile_campus_title_color = R.color.mobile_campus_title_color;
        public static final int mobile_campus_title_text_color = R.color.mobile_campus_title_text_color;
        public static final int white = R.color.white;
    }
    /**
     * Holds drawable ids. Each entry ending in _select is a separate R id from its base name, so
     * every image in such a pair is changed on its own line.
     */
    public static class Drawable2 {
        public static final int default_app_icon = R.drawable.default_app_icon;
        public static final int icon = R.drawable.icon;
        public static final int mobile_campus_addresslist = R.drawable.mobile_campus_addresslist;
        public static final int mobile_campus_addresslist_select = R.drawable.mobile_campus_addresslist_select;
        public static final int mobile_campus_app_more = R.drawable.mobile_campus_app_more;
        public static final int mobile_campus_class = R.drawable.mobile_campus_class;
        public static final int mobile_campus_class_select = R.drawable.mobile_campus_class_select;
        public static final int mobile_campus_home = R.drawable.mobile_campus_home;
        public static final int mobile_campus_home_select = R.drawable.mobile_campus_home_select;
        public static final int mobile_campus_login_password = R.drawable.mobile_campus_login_password;
        public static final int mobile_campus_login_username = R.drawable.mobile_campus_login_username;
        public static final int mobile_campus_main_new_default = R.drawable.mobile_campus_main_new_default;
        public static final int mobile_campus_my = R.drawable.mobile_campus_my;
        public static final int mobile_campus_my_select = R.drawable.mobile_campus_my_select;
        public static final int mobile_campus_work = R.drawable.mobile_campus_work;
        public static final int mobile_campus_work_select = R.drawable.mobile_campus_work_select;
        public static final int mobile_campus_yiban = R.drawable.mobile_campus_yiban;
        public static final int mobile_campus_yiban_select = R.drawable.mobile_campus_yiban_select;
        public static final int social_banner_default = R.drawable.social_banner_default;
        public static final int ybg_tx_default_man = R.drawable.ybg_tx_default_man;
    }
    /**
     * Holds view ids for findViewById. A lookup succeeds only when the inflated layout contains
     * that id, and returns null otherwise.
     */
    public static class Id {
        public static final int appage_app_unread_tv = R.id.appage_app_unread_tv;
        public static final int apppage_light_app_state = R.id.apppage_light_app_state;
        public static final int badgeLayout = R.id.badgeLayout;
        public static final int bannerViewLayout = R.id.bannerViewLayout;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_ok = R.id.btn_ok;
        public static final int cbApp = R.id.cbApp;
        public static final int cbClass = R.id.cbClass;
        public static final int cbContact = R.id.cbContact;
        public static final int cbMain = R.id.cbMain;
        public static final int cbMy = R.id.cbMy;
        public static final int cbYiban = R.id.cbYiban;
        public static final int cb_privacy_policy_agree = R.id.cb_privacy_policy_agree;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int common_refresh_lv = R.id.common_refresh_lv;
        public static final int common_rl_wv = R.id.common_rl_wv;
        public static final int dateView1 = R.id.dateView1;
        public static final int dateView2 = R.id.dateView2;
        public static final int fragments = R.id.fragments;
        public static final int img = R.id.img;
        public static final int imgClose = R.id.imgClose;
        public static final int imgNews = R.id.imgNews;
        public static final int imgSearch = R.id.imgSearch;
        public static final int iv_app_icon = R.id.iv_app_icon;
        /**
         * These three ids come from R in the same way as the rest, and their prefix is used here
         * exactly as it stands.
         */
        public static final int jpush_icon = R.id.jpush_icon;
        public static final int jpush_text = R.id.jpush_text;
        public static final int jpush_title = R.id.jpush_title;
        public static final int layoutClass = R.id.layoutClass;
        public static final int layoutContact = R.id.layoutContact;
        public static final int layoutContainer = R.id.layoutContainer;
        public static final int layoutMain = R.id.layoutMain;
        public static final int layoutMessage = R.id.layoutMessage;
        public static final int layoutMyPage = R.id.layoutMyPage;
        public static final int layoutTop = R.id.layoutTop;
        public static final int layoutYiban = R.id.layoutYiban;
        public static final int login_rl_whole_page = R.id.login_rl_whole_page;
        public static final int main_head_image = R.id.main_head_image;
        public static final int main_head_indicator = R.id.main_head_indicator;
        public static final int main_head_viewpager = R.id.main_head_viewpager;
        public static final int multi_state_view = R.id.multi_state_view;
        public static final int nameView = R.id.nameView;
        public static final int notificationContainer = R.id.notificationContainer;
        public static final int notification_item_more = R.id.notification_item_more;
        public static final int popup_addclass = R.id.popup_addclass;
        public static final int popup_addplan = R.id.popup_addplan;
        public static final int popup_invoice = R.id.popup_invoice;
        public static final int popup_scan = R.id.popup_scan;
        public static final int post_list_item_ll_photo_container = R.id.post_list_item_ll_photo_container;
        public static final int post_list_item_tv_substance = R.id.post_list_item_tv_substance;
        public static final int progressBar = R.id.progressBar;
        public static final int scheduleContainer = R.id.scheduleContainer;
        public static final int schedule_more = R.id.schedule_more;
        public static final int social_fragment_postItem_iv_biaozhi = R.id.social_fragment_postItem_iv_biaozhi;
        public static final int social_fragment_post_item_iv_avatar = R.id.social_fragment_post_item_iv_avatar;
        public static final int social_fragment_post_item_tv_comment = R.id.social_fragment_post_item_tv_comment;
        public static final int social_fragment_post_item_tv_like = R.id.social_fragment_post_item_tv_like;
        public static final int social_fragment_post_item_tv_more = R.id.social_fragment_post_item_tv_more;
        public static final int social_fragment_post_item_tv_name = R.id.social_fragment_post_item_tv_name;
        public static final int social_fragment_post_item_tv_school = R.id.social_fragment_post_item_tv_school;
        public static final int social_fragment_post_item_tv_share = R.id.social_fragment_post_item_tv_share;
        public static final int social_fragment_post_item_tv_time = R.id.social_fragment_post_item_tv_time;
        public static final int social_fragment_post_item_tv_top = R.id.social_fragment_post_item_tv_top;
        /**
         * social_post_item_up and social_post_item_up1 are separate R ids and can never be used in
         * place of each other.
         */
        public static final int social_post_item_up = R.id.social_post_item_up;
        public static final int social_post_item_up1 = R.id.social_post_item_up1;
        public static final int tiAccount = R.id.tiAccount;
        public static final int tiPwd = R.id.tiPwd;
        public static final int title_tablayout = R.id.title_tablayout;
        public static final int toolBarView = R.id.toolBarView;
        public static final int toolBar_title = R.id.toolBar_title;
        public static final int tvAppNum = R.id.tvAppNum;
        public static final int tvAppeal = R.id.tvAppeal;
        public static final int tvBadgeNum = R.id.tvBadgeNum;
        public static final int tvContent = R.id.tvContent;
        public static final int tvDate = R.id.tvDate;
        public static final int tvFinish = R.id.tvFinish;
        public static final int tvForget = R.id.tvForget;
        /**
         * The nested class id also declares tvLocation from the same R field, so Id.tvLocation
         * equals id.tvLocation.
         */
        public static final int tvLocation = R.id.tvLocation;
        public static final int tvLogin = R.id.tvLogin;
        public static final int tvNum = R.id.tvNum;
        public static final int tvSendBy = R.id.tvSendBy;
        public static final int tvSubTitle = R.id.tvSubTitle;
        /**
         * tvTime and tvTitle are declared in the lower-case id holder too. Both copies read the
         * same R field and so hold equal values.
         */
        public static final int tvTime = R.id.tvTime;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_privacy_policy = R.id.tv_privacy_policy;
        public static final int tv_service_policy = R.id.tv_service_policy;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_title = R.id.tv_title;
        public static final int work_multi_state_view = R.id.work_multi_state_view;
        public static final int x5_webView = R.id.x5_webView;
        public static final int read_container = R.id.read_container;
        public static final int social_news_head_iv = R.id.social_news_head_iv;
        public static final int social_news_head_more = R.id.social_news_head_more;
        public static final int social_news_head_read_num = R.id.social_news_head_read_num;
        public static final int social_news_head_time = R.id.social_news_head_time;
        public static final int social_news_head_title = R.id.social_news_head_title;
        public static final int topBtn = R.id.topBtn;
    }
    /**
     * Holds layout ids for inflation or setContentView. The lower-case layout holder declares
     * other layouts and does not overlap with this one.
     */
    public static class Layout {
        public static final int activity_mobile_campus_sso = R.layout.activity_mobile_campus_sso;
        public static final int mobile_campus_activity_emc_message_detail = R.layout.mobile_campus_activity_emc_message_detail;
        public static final int mobile_campus_activity_login_new = R.layout.mobile_campus_activity_login_new;
        public static final int mobile_campus_activity_main = R.layout.mobile_campus_activity_main;
        public static final int mobile_campus_activity_privacy_policy = R.layout.mobile_campus_activity_privacy_policy;
        public static final int mobile_campus_activity_x5_light = R.layout.mobile_campus_activity_x5_light;
        public static final int mobile_campus_app_banner = R.layout.mobile_campus_app_banner;
        public static final int mobile_campus_apppage_light_app = R.layout.mobile_campus_apppage_light_app;
        public static final int mobile_campus_common_launch = R.layout.mobile_campus_common_launch;
        public static final int mobile_campus_dialog_bounced_pic = R.layout.mobile_campus_dialog_bounced_pic;
        public static final int mobile_campus_fragment_null = R.layout.mobile_campus_fragment_null;
        public static final int mobile_campus_fragment_work = R.layout.mobile_campus_fragment_work;
        public static final int mobile_campus_fragment_yiban = R.layout.mobile_campus_fragment_yiban;
        public static final int mobile_campus_item_app_title_icon = R.layout.mobile_campus_item_app_title_icon;
        public static final int mobile_campus_layout_badge = R.layout.mobile_campus_layout_badge;
        /**
         * The spelling "notitfication" must match the resource name, because the field reads
         * R.layout by that exact name and any mismatch stops compilation.
         */
        public static final int mobile_campus_layout_customer_notitfication = R.layout.mobile_campus_layout_customer_notitfication;
        public static final int mobile_campus_logined_launch = R.layout.mobile_campus_logined_launch;
        public static final int mobile_campus_main_popup = R.layout.mobile_campus_main_popup;
        public static final int mobile_campus_privacy_dialog = R.layout.mobile_campus_privacy_dialog;
        public static final int mobile_campus_view_main_news = R.layout.mobile_campus_view_main_news;
        public static final int mobile_campus_view_main_notice = R.layout.mobile_campus_view_main_notice;
        public static final int mobile_campus_view_main_schedule = R.layout.mobile_campus_view_main_schedule;
        public static final int mobile_campus_view_notification = R.layout.mobile_campus_view_notification;
        public static final int mobile_campus_view_schedule = R.layout.mobile_campus_view_schedule;
        public static final int mobile_campus_view_search_footer = R.layout.mobile_campus_view_search_footer;
        public static final int mobile_campus_view_search_header = R.layout.mobile_campus_view_search_header;
        public static final int mobile_campus_view_yiban_news = R.layout.mobile_campus_view_yiban_news;
        public static final int mobile_campus_yiban_item_yimiaomiao = R.layout.mobile_campus_yiban_item_yimiaomiao;
        public static final int common_refresh_lv_rl_toolbar = R.layout.common_refresh_lv_rl_toolbar;
        public static final int social_news_head = R.layout.social_news_head;
        public static final int mobile_campus_activity_yiban_ymm = R.layout.mobile_campus_activity_yiban_ymm;
    }
    /**
     * Holds mipmap ids, which are resolved the same way as drawables.
     */
    public static class Mipmap {
        public static final int arrow_left_blue_desk_widget = R.mipmap.arrow_left_blue_desk_widget;
        public static final int mobile_campus_ybg = R.mipmap.mobile_campus_ybg;
        public static final int tool_bar_share = R.mipmap.tool_bar_share;
        public static final int nav_plus_btn = R.mipmap.nav_plus_btn;
    }
    /**
     * Inside AppResources the simple name String refers to this nested class and not to
     * java.lang.String. The same applies to any file that imports AppResources.String.
     */
    public static class String {
        public static final int mobile_campus_yiban_visibility = R.string.mobile_campus_yiban_visibility;
    }
    /**
     * StringRes.sso_url and string.sso_url both read R.string.sso_url, so they hold the same id.
     */
    public static class StringRes {
        public static final int sso_url = R.string.sso_url;
    }
    /**
     * Holds string resource ids, which getString turns into text. mobile_campus_work here equals
     * string.mobile_campus_work.
     */
    public static class Strings {
        public static final int app_name = R.string.app_name;
        public static final int can_not_login_title = R.string.can_not_login_title;
        public static final int mobile_campus_device_verify_tips = R.string.mobile_campus_device_verify_tips;
        public static final int mobile_campus_login_tips = R.string.mobile_campus_login_tips;
        public static final int mobile_campus_main_schedule_text = R.string.mobile_campus_main_schedule_text;
        public static final int mobile_campus_privacy_policy_dialog_content = R.string.mobile_campus_privacy_policy_dialog_content;
        public static final int mobile_campus_work = R.string.mobile_campus_work;
        public static final int privacy_title = R.string.privacy_title;
        public static final int switch_device_verify = R.string.switch_device_verify;
        public static final int use_instructions = R.string.use_instructions;
        public static final int username_and_password_are_not_allowed_to_be_empty = R.string.username_and_password_are_not_allowed_to_be_empty;
        /**
         * "scoial" matches the resource name as spelled in R and must stay in step with it.
         */
        public static final int scoial_new_news = R.string.scoial_new_news;
    }
    /**
     * The int[] is the same array object that R holds, since assigning an array copies only the
     * reference, so writing to it would change R's array as well.
     */
    public static class Styleable {
        public static final int[] BadgeLayout = R.styleable.BadgeLayout;
        /**
         * This is an index into the BadgeLayout array, used to read the attribute from the
         * TypedArray obtained with that array.
         */
        public static final int BadgeLayout_isDefaultSelectMyPage = R.styleable.BadgeLayout_isDefaultSelectMyPage;
    }
    /**
     * The lower-case holder duplicates some names from Id (tvLocation, tvTime, tvTitle) with
     * identical values, and adds ids found nowhere else in this file.
     */
    public static class id {
        public static final int ivClose = R.id.ivClose;
        public static final int ivRepair = R.id.ivRepair;
        public static final int iv_mark = R.id.iv_mark;
        public static final int llContainer = R.id.llContainer;
        public static final int llRemind = R.id.llRemind;
        public static final int rlContainer = R.id.rlContainer;
        public static final int schedule_week_day = R.id.schedule_week_day;
        public static final int tvImportance = R.id.tvImportance;
        public static final int tvLocation = R.id.tvLocation;
        public static final int tvName = R.id.tvName;
        public static final int tvTime = R.id.tvTime;
        public static final int tvTitle = R.id.tvTitle;
    }
    /**
     * Holds layout ids that are not in Layout. Either holder may be used, since the two never
     * share a name.
     */
    public static class layout {
        public static final int mobile_campus_schedule_head_view = R.layout.mobile_campus_schedule_head_view;
        public static final int mobile_campus_view_repair_item = R.layout.mobile_campus_view_repair_item;
        public static final int mobile_campus_view_schedule_item = R.layout.mobile_campus_view_schedule_item;
        public static final int mobile_campus_view_todo_item = R.layout.mobile_campus_view_todo_item;
    }
    /**
     * mobile_campus_work and sso_url read the same R fields as Strings.mobile_campus_work and
     * StringRes.sso_url.
     */
    public static class string {
        public static final int customappname = R.string.customappname;
        public static final int mobile_campus_work = R.string.mobile_campus_work;
        public static final int sso_url = R.string.sso_url;
        public static final int ybg_url = R.string.ybg_url;
    }
    /**
     * Holds drawable ids that are not in Drawable2, with no name shared between the two.
     */
    public static class drawable {
        public static final int mobile_campus_corner_meeting = R.drawable.mobile_campus_corner_meeting;
        public static final int mobile_campus_corner_schedule = R.drawable.mobile_campus_corner_schedule;
        public static final int mobile_campus_corner_timetable = R.drawable.mobile_campus_corner_timetable;
    }
}
