/*
 * Re-exposes resource ids from this package's R as constants. The nested classes are named after
 * R's own, so AppResources.id.img refers to the same id as R.id.img.
 */
package com.pelnevel.android.lyyd.report.baselibrary;

/**
 * 资源 id，取自 R
 */
public class AppResources {
    public static class anim {
        public static final int activity_fade_out_and_scale_from_nomal_to_little = R.anim.activity_fade_out_and_scale_from_nomal_to_little;
        public static final int activity_push_in_from_right = R.anim.activity_push_in_from_right;
    }
    public static class dimen {
        public static final int px_to_dip_128 = R.dimen.px_to_dip_128;
    }
    public static class drawable {
        public static final int toast_negative = R.drawable.toast_negative;
        public static final int toast_positive = R.drawable.toast_positive;
    }
    public static class id {
        public static final int img = R.id.img;
        public static final int tvContent = R.id.tvContent;
        public static final int tvToast = R.id.tvToast;
    }
    public static class layout {
        /**
         * Layouts used for the custom, logged-out and alternate toast styles, matching the toast
         * drawables and text ids above.
         */
        public static final int toast_custom = R.layout.toast_custom;
        public static final int toast_un_login = R.layout.toast_un_login;
        public static final int toast_ybg = R.layout.toast_ybg;
    }
    public static class string {
        public static final int network_or_service_error = R.string.network_or_service_error;
    }
}
