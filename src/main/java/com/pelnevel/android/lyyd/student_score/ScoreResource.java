/*
 * Mirrors the module's generated R resource ids into nested classes with the same names, so the
 * score screens write ScoreResource.layout.x or ScoreResource.id.y instead of using R directly.
 * Each field is assigned from R when its nested class is first loaded, so the values always equal
 * the ids of the current build and no id is hard-coded. Any resource the score code needs must get
 * a matching field here. A field whose R entry is removed stops compiling.
 */
package com.pelnevel.android.lyyd.student_score;

/**
 * 资源 id，取自 R
 */
public class ScoreResource {
    /**
     * Color resource ids. Callers must resolve them through Resources or ContextCompat, because
     * passing the raw int where a color value is expected paints the wrong color.
     */
    public static class color {
        public static final int common_color_18 = R.color.common_color_18;
        public static final int common_color_3 = R.color.common_color_3;
        public static final int selector_post_color = R.color.selector_post_color;
        public static final int ybg_blue = R.color.ybg_blue;
        public static final int ybg_red = R.color.ybg_red;
    }
    /**
     * Dimension id. The pixel size depends on device density and is read from Resources at run
     * time, not from this int.
     */
    public static class dimen {
        public static final int coner_radius_large = R.dimen.coner_radius_large;
    }
    /**
     * Drawable ids for setImageResource or setBackgroundResource; each int is only an id, not a
     * Drawable.
     */
    public static class drawable {
        public static final int nav_back_btn_white = R.drawable.nav_back_btn_white;
        public static final int selector_post = R.drawable.selector_post;
        public static final int shape_rect_corner_blue_bg = R.drawable.shape_rect_corner_blue_bg;
        public static final int shape_rect_corner_red_bg = R.drawable.shape_rect_corner_red_bg;
        public static final int shape_rect_corner_yellow_bg = R.drawable.shape_rect_corner_yellow_bg;
        public static final int student_score_right3 = R.drawable.student_score_right3;
    }
    /**
     * View ids looked up with findViewById inside inflated layouts. The adapters use the
     * score3_detail_comment_* entries and tvCourseName and tvScore, which must exist in the
     * layouts those adapters inflate, or findViewById returns null.
     */
    public static class id {
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int common_refresh_lv = R.id.common_refresh_lv;
        public static final int imgClose = R.id.imgClose;
        public static final int post_publish_bottom_bar_expressions_layout = R.id.post_publish_bottom_bar_expressions_layout;
        public static final int post_publish_bottom_bar_iv_choose_expression_btn = R.id.post_publish_bottom_bar_iv_choose_expression_btn;
        public static final int post_publish_et_input_content = R.id.post_publish_et_input_content;
        public static final int score3_detail_all_score = R.id.score3_detail_all_score;
        public static final int score3_detail_button = R.id.score3_detail_button;
        public static final int score3_detail_comment_image = R.id.score3_detail_comment_image;
        public static final int score3_detail_comment_name = R.id.score3_detail_comment_name;
        public static final int score3_detail_comment_nr = R.id.score3_detail_comment_nr;
        public static final int score3_detail_comment_time = R.id.score3_detail_comment_time;
        public static final int score3_detail_distribution_name = R.id.score3_detail_distribution_name;
        public static final int score3_detail_distribution_point = R.id.score3_detail_distribution_point;
        public static final int score3_detail_distribution_progressbar = R.id.score3_detail_distribution_progressbar;
        public static final int score3_detail_item_2_more = R.id.score3_detail_item_2_more;
        public static final int score3_detail_item_2_name = R.id.score3_detail_item_2_name;
        public static final int score3_detail_rank = R.id.score3_detail_rank;
        public static final int score3_detail_rank_like = R.id.score3_detail_rank_like;
        public static final int score3_detail_rank_like_is = R.id.score3_detail_rank_like_is;
        public static final int score3_detail_rank_like_num = R.id.score3_detail_rank_like_num;
        public static final int score3_detail_rank_name = R.id.score3_detail_rank_name;
        public static final int score3_detail_rank_name_iv = R.id.score3_detail_rank_name_iv;
        public static final int score3_detail_rank_point = R.id.score3_detail_rank_point;
        public static final int score3_detail_score_item_line = R.id.score3_detail_score_item_line;
        public static final int score3_detail_score_item_name = R.id.score3_detail_score_item_name;
        public static final int score3_detail_score_item_point = R.id.score3_detail_score_item_point;
        public static final int score3_detail_score_name = R.id.score3_detail_score_name;
        public static final int score3_detail_whole_avg_score = R.id.score3_detail_whole_avg_score;
        public static final int score3_detail_whole_fail_rate = R.id.score3_detail_whole_fail_rate;
        public static final int score3_detail_whole_max_score = R.id.score3_detail_whole_max_score;
        public static final int score3_detail_whole_my_rank = R.id.score3_detail_whole_my_rank;
        public static final int score3_gv_sl = R.id.score3_gv_sl;
        public static final int score3_share_cancel = R.id.score3_share_cancel;
        public static final int score_scratch_card_ll = R.id.score_scratch_card_ll;
        public static final int score_scratch_card_sc_score = R.id.score_scratch_card_sc_score;
        public static final int score_scratch_card_tv_back_btn = R.id.score_scratch_card_tv_back_btn;
        public static final int score_scratch_card_tv_button = R.id.score_scratch_card_tv_button;
        public static final int score_scratch_card_tv_course_name = R.id.score_scratch_card_tv_course_name;
        public static final int tvContent = R.id.tvContent;
        public static final int tvCourseName = R.id.tvCourseName;
        public static final int tvScore = R.id.tvScore;
    }
    /**
     * Layout ids passed to LayoutInflater.inflate. The adapters inflate with attachToRoot false
     * because the AdapterView adds the returned row itself.
     */
    public static class layout {
        public static final int fragment_score_comment_list = R.layout.fragment_score_comment_list;
        public static final int student_score_comment_list = R.layout.student_score_comment_list;
        public static final int student_score_detail = R.layout.student_score_detail;
        public static final int student_score_detail_comment_item = R.layout.student_score_detail_comment_item;
        public static final int student_score_detail_distribution_item = R.layout.student_score_detail_distribution_item;
        public static final int student_score_detail_foot = R.layout.student_score_detail_foot;
        public static final int student_score_detail_item_1 = R.layout.student_score_detail_item_1;
        public static final int student_score_detail_item_2 = R.layout.student_score_detail_item_2;
        public static final int student_score_detail_item_3 = R.layout.student_score_detail_item_3;
        public static final int student_score_detail_rank_item = R.layout.student_score_detail_rank_item;
        public static final int student_score_detail_score_item = R.layout.student_score_detail_score_item;
        public static final int student_score_item_course = R.layout.student_score_item_course;
        public static final int student_score_post_publish = R.layout.student_score_post_publish;
        public static final int student_score_scratch_card = R.layout.student_score_scratch_card;
        public static final int student_score_share = R.layout.student_score_share;
    }
    /**
     * Mipmap ids, stored the same way as drawables. student_score_like and student_score_no_like
     * form a pair, and so do school_edit_emotion and its hover variant.
     */
    public static class mipmap {
        public static final int school_edit_emotion = R.mipmap.school_edit_emotion;
        public static final int school_edit_emotion_hover = R.mipmap.school_edit_emotion_hover;
        public static final int student_score_like = R.mipmap.student_score_like;
        public static final int student_score_no_like = R.mipmap.student_score_no_like;
    }
    /**
     * String ids. Resolve them with getString or pass them to setText(int), because printing the
     * int shows a number instead of the text.
     */
    public static class string {
        public static final int content_can_not_be_null = R.string.content_can_not_be_null;
        public static final int delete = R.string.delete;
        public static final int no_more_data = R.string.no_more_data;
        public static final int score_settingnotification_ok = R.string.score_settingnotification_ok;
        public static final int settings = R.string.settings;
    }
    /**
     * Style ids for setTextAppearance or a view's style attribute. Only the id is stored; the text
     * attributes come from the style resources.
     */
    public static class style {
        public static final int LargeText_Grey = R.style.LargeText_Grey;
        public static final int LargeText_White = R.style.LargeText_White;
        public static final int MediumText_Black = R.style.MediumText_Black;
        public static final int MediumText_Blue = R.style.MediumText_Blue;
    }
    /**
     * Attribute set of the ScratchCard view, read with obtainStyledAttributes.
     */
    public static class styleable {
        /**
         * Only the array reference is copied, so this is the same array object as
         * R.styleable.ScratchCard and must not be modified.
         */
        public static final int[] ScratchCard = R.styleable.ScratchCard;
        /**
         * Each ScratchCard_ constant is an index into the ScratchCard array and into the
         * TypedArray obtained with it, e.g. getColor(ScratchCard_coveredTextColor, fallback). The
         * index means nothing with any other attribute array.
         */
        public static final int ScratchCard_coveredTextColor = R.styleable.ScratchCard_coveredTextColor;
        public static final int ScratchCard_coveredTextSize = R.styleable.ScratchCard_coveredTextSize;
        public static final int ScratchCard_overlayDrawable = R.styleable.ScratchCard_overlayDrawable;
    }
}
