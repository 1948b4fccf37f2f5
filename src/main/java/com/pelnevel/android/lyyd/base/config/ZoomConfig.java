package com.pelnevel.android.lyyd.base.config;

/**
 * 网页是否允许缩放
 */
public class ZoomConfig {

    /**
     * 开关值为 "1" 或 "true" 时允许缩放
     */
    public static boolean isZoomEnabled(String value) {
        return "1".equals(value) || "true".equals(value);
    }
}
