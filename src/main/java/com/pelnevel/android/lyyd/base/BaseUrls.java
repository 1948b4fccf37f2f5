/*
 * getFullUrl adds nothing of its own: the result is whatever ImageLoader2.getImageUrl returns for
 * the path.
 */
package com.pelnevel.android.lyyd.base;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;

/**
 * 地址工具的基类：相对地址补全为服务器上的完整地址
 */
public class BaseUrls {

    public static String getFullUrl(String path) {
        return ImageLoader2.getImageUrl(path);
    }
}
