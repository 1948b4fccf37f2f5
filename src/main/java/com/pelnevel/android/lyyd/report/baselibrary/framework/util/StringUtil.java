/*
 * Removes HTML tags with a regular expression.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 去掉 HTML 标签
     */
    public static String stripHtml(String html) {
        // Each match runs from a < to the next >, so "<b>Hi</b>" becomes "Hi". Entities such as
        // &amp; are left unchanged.
        return html.replaceAll("<[^>]*>", "");
    }
}
