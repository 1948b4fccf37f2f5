/*
 * Gathers the resource ids used by the social code under one class, grouped into nested classes by
 * resource type as in R. Each field is assigned from the R entry of the same name, so code written
 * against Resources2.id, Resources2.layout and the rest reads the same ids as R. Adding a use
 * means adding a field here with the exact R name, and removing a resource from R breaks
 * compilation here first.
 */
package com.pelnevel.android.lyyd.social;

/**
 * 资源 id，取自 R
 */
public class Resources2 {
    /**
     * Holds one animation id. Like every group here, it keeps R's group name in lower case, so
     * call sites change only the outer class name.
     */
    public static class anim {
        public static final int browse_photos_page_show_anim = R.anim.browse_photos_page_show_anim;
    }
    /**
     * Colour resource ids, not colour values. Callers must still resolve them through a Context or
     * Resources before painting.
     */
    public static class color {
        public static final int color_market_buy = R.color.color_market_buy;
        public static final int color_market_deal = R.color.color_market_deal;
        public static final int color_market_sell = R.color.color_market_sell;
        public static final int common_color_18 = R.color.common_color_18;
        public static final int common_color_3 = R.color.common_color_3;
        public static final int common_color_4 = R.color.common_color_4;
        public static final int common_color_7 = R.color.common_color_7;
        public static final int divider_grey = R.color.divider_grey;
        public static final int ybg_blue = R.color.ybg_blue;
    }
    /**
     * Drawable ids for logos and like icons. The like icons come in plain and selected pairs, and
     * each is only an id until it is loaded.
     */
    public static class drawable {
        public static final int logo_organization = R.drawable.logo_organization;
        public static final int logo_techer = R.drawable.logo_techer;
        public static final int social_like = R.drawable.social_like;
        public static final int social_like_2 = R.drawable.social_like_2;
        public static final int social_like_select = R.drawable.social_like_select;
        public static final int social_like_select2 = R.drawable.social_like_select2;
        public static final int ybg_tx_default_man = R.drawable.ybg_tx_default_man;
    }
    /**
     * View ids for the social pages, looked up with findViewById on inflated layouts. An id here
     * only matches views in layouts that declare it.
     */
    public static class id {
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int common_refresh_lv = R.id.common_refresh_lv;
        public static final int fans = R.id.fans;
        public static final int fl_container = R.id.fl_container;
        public static final int follow = R.id.follow;
        public static final int imgPost = R.id.imgPost;
        public static final int imgReSell = R.id.imgReSell;
        public static final int imgSold = R.id.imgSold;
        public static final int imgTop = R.id.imgTop;
        public static final int layoutBottom = R.id.layoutBottom;
        public static final int marketFloatButton = R.id.marketFloatButton;
        public static final int market_btn_sure = R.id.market_btn_sure;
        public static final int market_score_add = R.id.market_score_add;
        public static final int market_score_count = R.id.market_score_count;
        public static final int market_score_mimus = R.id.market_score_mimus;
        public static final int market_tag = R.id.market_tag;
        public static final int market_time_add = R.id.market_time_add;
        public static final int market_time_count = R.id.market_time_count;
        public static final int market_time_minus = R.id.market_time_minus;
        public static final int market_top = R.id.market_top;
        public static final int market_usable_score = R.id.market_usable_score;
        public static final int post = R.id.post;
        public static final int post_list_item_ll_photo_container = R.id.post_list_item_ll_photo_container;
        public static final int post_list_item_tv_reply_commit = R.id.post_list_item_tv_reply_commit;
        public static final int post_list_item_tv_substance = R.id.post_list_item_tv_substance;
        public static final int social_commnet_head_comment_num = R.id.social_commnet_head_comment_num;
        public static final int social_commnet_head_like_num = R.id.social_commnet_head_like_num;
        public static final int social_detail_item_name = R.id.social_detail_item_name;
        public static final int social_detail_item_school = R.id.social_detail_item_school;
        public static final int social_detail_item_time = R.id.social_detail_item_time;
        public static final int social_empty_tv = R.id.social_empty_tv;
        public static final int social_fragment_postItem_iv_biaozhi = R.id.social_fragment_postItem_iv_biaozhi;
        public static final int social_fragment_post_item_iv_avatar = R.id.social_fragment_post_item_iv_avatar;
        public static final int social_fragment_post_item_tv_comment = R.id.social_fragment_post_item_tv_comment;
        public static final int social_fragment_post_item_tv_commient = R.id.social_fragment_post_item_tv_commient;
        public static final int social_fragment_post_item_tv_like = R.id.social_fragment_post_item_tv_like;
        public static final int social_fragment_post_item_tv_more = R.id.social_fragment_post_item_tv_more;
        public static final int social_fragment_post_item_tv_name = R.id.social_fragment_post_item_tv_name;
        public static final int social_fragment_post_item_tv_pingluan_name = R.id.social_fragment_post_item_tv_pingluan_name;
        public static final int social_fragment_post_item_tv_school = R.id.social_fragment_post_item_tv_school;
        public static final int social_fragment_post_item_tv_share = R.id.social_fragment_post_item_tv_share;
        public static final int social_fragment_post_item_tv_time = R.id.social_fragment_post_item_tv_time;
        public static final int social_fragment_post_item_tv_top = R.id.social_fragment_post_item_tv_top;
        public static final int social_post_item_up = R.id.social_post_item_up;
        public static final int social_post_item_up1 = R.id.social_post_item_up1;
    }
    /**
     * Layout ids, each naming one XML layout to inflate.
     */
    public static class layout {
        public static final int activity_mark_detail = R.layout.activity_mark_detail;
        public static final int common_refresh_lv_rl_toolbar = R.layout.common_refresh_lv_rl_toolbar;
        public static final int market_activity_item = R.layout.market_activity_item;
        public static final int market_dialog_top = R.layout.market_dialog_top;
        public static final int social_comment_empty_view = R.layout.social_comment_empty_view;
        public static final int social_comment_item = R.layout.social_comment_item;
        public static final int social_friendship_user_item = R.layout.social_friendship_user_item;
        public static final int social_main_activity = R.layout.social_main_activity;
        public static final int social_post_detail_head = R.layout.social_post_detail_head;
    }
    /**
     * The single menu id, passed to a menu inflater.
     */
    public static class menu {
        public static final int mobile_campus_social_menu = R.menu.mobile_campus_social_menu;
    }
    /**
     * One id from the mipmap folder. It is referenced like a drawable id but lives in a separate R
     * group.
     */
    public static class mipmap {
        public static final int social_more = R.mipmap.social_more;
    }
    /**
     * String ids, so the text must be fetched with getString. Names are kept exactly as in R,
     * spelling included, since each must match its resource.
     */
    public static class string {
        public static final int detail = R.string.detail;
        public static final int follow_me = R.string.follow_me;
        public static final int has_no_data = R.string.has_no_data;
        public static final int market_existtop_tips = R.string.market_existtop_tips;
        public static final int my_follow = R.string.my_follow;
        public static final int no_more_data = R.string.no_more_data;
        public static final int no_user = R.string.no_user;
        public static final int school_community = R.string.school_community;
        public static final int scoial_copy = R.string.scoial_copy;
        public static final int scoial_delete = R.string.scoial_delete;
        public static final int scoial_hide = R.string.scoial_hide;
        public static final int scoial_report = R.string.scoial_report;
        public static final int scoial_top = R.string.scoial_top;
        public static final int social_classify = R.string.social_classify;
    }
    /**
     * Style id for dialogs, passed wherever a style resource id is expected.
     */
    public static class style {
        public static final int BaseDialog = R.style.BaseDialog;
    }
}
