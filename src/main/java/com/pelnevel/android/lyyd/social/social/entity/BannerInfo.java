/*
 * Holds one banner's image address and link. BannerAdapter loads the picture and opens the url
 * when the banner is tapped.
 */
package com.pelnevel.android.lyyd.social.social.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 校园圈轮播图：图片地址与点击打开的网页
 */
public class BannerInfo implements IEntity {
    private String picture;
    private String url;

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
