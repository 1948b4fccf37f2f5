/*
 * String checks and helpers for URLs, paths, display text, phone numbers and e-mail addresses.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

public class FileUtil {

    public static boolean isValidUrl(String url) {
        // Only http and https addresses pass.
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    /**
     * 带协议的完整地址（如 http://…），相对地址返回 false
     */
    public static boolean isAbsoluteUrl(String url) {
        return !TextUtils.isEmpty(url) && android.net.Uri.parse(url).isAbsolute();
    }

    /**
     * 用 separator 连接各项，如 [a, b] 与 "," 得到 "a,b"
     */
    public static String join(java.util.List<String> items, String separator) {
        return TextUtils.join(separator, items);
    }

    public static boolean isBlankPath(String path) {
        // A path of only whitespace counts as blank.
        return TextUtils.isEmpty(path) || path.trim().isEmpty();
    }

    /**
     * 空值显示为空串
     */
    public static String toDisplayString(String value) {
        // The literal text "null" is treated the same as a null value.
        return value == null || "null".equals(value) ? "" : value;
    }

    /**
     * 手机号（1 开头 11 位）或座机号（可带区号与分机，如 0571-88000001）
     */
    public static boolean isPhoneNumber(String phone) {
        // A mobile number is 1 followed by 10 digits. A landline number is 7 or 8 digits,
        // optionally after a 3- or 4-character area code starting with 0, with an optional
        // extension of 1 to 6 digits.
        return phone != null && phone.matches("1\\d{10}|(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?");
    }

    public static boolean isEmail(String mail) {
        return mail != null && mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
