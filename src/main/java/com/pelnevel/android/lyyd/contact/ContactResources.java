/*
 * Collects view-id, layout and string resource ids used by the contact screens into three nested
 * holder classes; each field just holds the value of the like-named entry, and nothing here has
 * behaviour.
 */
package com.pelnevel.android.lyyd.contact;

/**
 * 资源 id，取自 R
 */
public class ContactResources {
    /**
     * View ids for the lists and refresh layout, the multi-state view, the container, the
     * yellow-page layout, the search bar's input and right button, and the toolbar title.
     */
    public static class IdRes2 {
        public static final int common_lv = R.id.common_lv;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int common_refresh_lv = R.id.common_refresh_lv;
        public static final int exListView = R.id.exListView;
        public static final int fl_container = R.id.fl_container;
        public static final int layoutYellow = R.id.layoutYellow;
        public static final int navigation_bar_search_container = R.id.navigation_bar_search_container;
        public static final int navigation_bar_search_et_input_search_key = R.id.navigation_bar_search_et_input_search_key;
        public static final int navigation_bar_search_tv_right_btn = R.id.navigation_bar_search_tv_right_btn;
        public static final int toolBar_title = R.id.toolBar_title;
    }
    /**
     * Layouts for the search and yellow-page activities and the contact sub-fragment.
     */
    public static class LayoutRes2 {
        public static final int mobile_campus_contact_activity_search = R.layout.mobile_campus_contact_activity_search;
        public static final int mobile_campus_contact_activity_yellow = R.layout.mobile_campus_contact_activity_yellow;
        public static final int mobile_campus_contact_activity_yellow_page = R.layout.mobile_campus_contact_activity_yellow_page;
        public static final int mobile_campus_contact_sub_fragment_contact = R.layout.mobile_campus_contact_sub_fragment_contact;
    }
    /**
     * The empty-input message and the yellow-page label.
     */
    public static class StringRes2 {
        public static final int input_can_not_be_empty = R.string.input_can_not_be_empty;
        public static final int mobile_campus_contact_yellow_page = R.string.mobile_campus_contact_yellow_page;
    }
}
