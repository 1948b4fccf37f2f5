/*
 * Exposes this library's two activity transition animation ids from R under a nested Anim class.
 */
package com.pelnevel.android.lyyd.report.baselibrary;

/**
 * 资源 id，取自 R
 */
public class LibraryResources {
    public static class Anim {
        public static final int activity_fade_out_and_scale_from_nomal_to_little = R.anim.activity_fade_out_and_scale_from_nomal_to_little;
        public static final int activity_push_in_from_right = R.anim.activity_push_in_from_right;
    }
}
