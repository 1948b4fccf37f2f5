package com.pelnevel.android.lyyd.contact;

/**
 * 资源 id，取自 R
 */
public class ContactResources {
    public static class IdRes2 {
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int exListView = R.id.exListView;
        public static final int layoutYellow = R.id.layoutYellow;
        public static final int navigation_bar_search_container = R.id.navigation_bar_search_container;
    }
    public static class LayoutRes2 {
        public static final int mobile_campus_contact_sub_fragment_contact = R.layout.mobile_campus_contact_sub_fragment_contact;
    }
}
