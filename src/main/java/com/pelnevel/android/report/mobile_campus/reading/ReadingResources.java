/*
 * Groups the reading module's resource ids into nested classes by kind. Each constant holds the
 * same value as the R field of the same name, and the reading screens use these names, such as
 * ReadingResources.Layout and ReadingResources.Id, in place of R.
 */
package com.pelnevel.android.report.mobile_campus.reading;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * Resource ids used by the reading module.
 */
public class ReadingResources {
    /**
     * Colour resource ids. They are R.color ids, not colours, so resolve them through Resources
     * before setting them on a view.
     */
    public static class ColorRes {
        public static final int common_color_1 = R.color.common_color_1;
    }
    /**
     * Drawable ids, each equal to the R.drawable field it names.
     */
    public static class Drawable2 {
        public static final int mobile_campus_reading_book_default = R.drawable.mobile_campus_reading_book_default;
        public static final int mobile_campus_reading_icon_heart = R.drawable.mobile_campus_reading_icon_heart;
        public static final int mobile_campus_reading_icon_heart_default = R.drawable.mobile_campus_reading_icon_heart_default;
    }
    /**
     * View ids that the reading screens look up with findView; for example,
     * MobileCampusReadingActivity finds its list through common_lv and its tabs through tabLayout.
     */
    public static class Id {
        public static final int common_lv = R.id.common_lv;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int etSearch = R.id.etSearch;
        public static final int img = R.id.img;
        public static final int imgFavourite = R.id.imgFavourite;
        public static final int tabLayout = R.id.tabLayout;
        public static final int tvAuthor = R.id.tvAuthor;
        public static final int tvDate = R.id.tvDate;
        public static final int tvID = R.id.tvID;
        public static final int tvLocation = R.id.tvLocation;
        public static final int tvPublishing = R.id.tvPublishing;
        public static final int tvRenew = R.id.tvRenew;
        public static final int tvTitle = R.id.tvTitle;
    }
    /**
     * Layout ids returned from getLayoutId; the two activity layouts belong to the main reading
     * screen and the search screen.
     */
    public static class Layout {
        public static final int mobile_campus_reading_activity_main = R.layout.mobile_campus_reading_activity_main;
        public static final int mobile_campus_reading_activity_search = R.layout.mobile_campus_reading_activity_search;
        public static final int mobile_campus_reading_item_history = R.layout.mobile_campus_reading_item_history;
        public static final int mobile_campus_reading_item_home = R.layout.mobile_campus_reading_item_home;
        public static final int mobile_campus_reading_item_search = R.layout.mobile_campus_reading_item_search;
    }
    /**
     * String resource ids. They are ids, not text, so pass them to getString rather than showing
     * them directly.
     */
    public static class StringRes2 {
        public static final int mobile_campus_reading_borrw_tip = R.string.mobile_campus_reading_borrw_tip;
        public static final int mobile_campus_reading_expire_day = R.string.mobile_campus_reading_expire_day;
        public static final int mobile_campus_reading_expire_tip = R.string.mobile_campus_reading_expire_tip;
        public static final int mobile_campus_reading_last_day = R.string.mobile_campus_reading_last_day;
        public static final int mobile_campus_reading_return_tip = R.string.mobile_campus_reading_return_tip;
    }
}
