/*
 * Copies resource ids from this module's R into grouped holder classes. Other code can then name
 * the dialog item layout, two strings, two emotion icons, the comment and market view ids, several
 * layouts and one dialog style through AppResources instead of R. Each field only copies the
 * matching R value; nothing here inflates or looks up a resource.
 */
package com.pelnevel.android.lyyd.report.baseapp;

/**
 * 资源 id，取自 R
 */
public class AppResources {
    /**
     * Layout (capitalised) and layout (lower case) are separate holders that both read R.layout;
     * only_text_lv_dialog_item exists only in this one.
     */
    public static class Layout {
        public static final int only_text_lv_dialog_item = R.layout.only_text_lv_dialog_item;
    }
    public static class StringIds {
        public static final int input_can_not_be_empty = R.string.input_can_not_be_empty;
        public static final int reply = R.string.reply;
    }
    public static class drawable {
        public static final int school_edit_emotion = R.drawable.school_edit_emotion;
        public static final int school_edit_emotion_hover = R.drawable.school_edit_emotion_hover;
    }
    /**
     * Each field must name an existing R.id entry, or the build fails.
     */
    public static class id {
        public static final int comment_dialog_et_input_comment = R.id.comment_dialog_et_input_comment;
        public static final int comment_dialog_expressions_layout = R.id.comment_dialog_expressions_layout;
        public static final int comment_dialog_iv_show_expressions_btn = R.id.comment_dialog_iv_show_expressions_btn;
        public static final int comment_dialog_tv_submit_comment_btn = R.id.comment_dialog_tv_submit_comment_btn;
        public static final int market_buy = R.id.market_buy;
        public static final int market_deal = R.id.market_deal;
        public static final int market_sell = R.id.market_sell;
        public static final int tvCancle = R.id.tvCancle;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_promot_msg = R.id.tv_promot_msg;
        public static final int tv_promot_sure = R.id.tv_promot_sure;
    }
    public static class layout {
        public static final int comment_dialog = R.layout.comment_dialog;
        public static final int dialog_market_tips = R.layout.dialog_market_tips;
        public static final int empty_view = R.layout.empty_view;
        public static final int popup_market_filter = R.layout.popup_market_filter;
        public static final int promot_dialog = R.layout.promot_dialog;
    }
    public static class style {
        public static final int BaseDialog = R.style.BaseDialog;
    }
}
