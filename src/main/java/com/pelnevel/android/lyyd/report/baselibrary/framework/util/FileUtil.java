package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

public class FileUtil {

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }
}
