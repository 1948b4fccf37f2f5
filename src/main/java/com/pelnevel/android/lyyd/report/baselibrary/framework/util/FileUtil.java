package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

public class FileUtil {

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    /**
     * 带协议的完整地址（如 http://…），相对地址返回 false
     */
    public static boolean isAbsoluteUrl(String url) {
        return !TextUtils.isEmpty(url) && android.net.Uri.parse(url).isAbsolute();
    }
}
