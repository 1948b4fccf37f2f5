/*
 * Data for one banner; BannerAdapter passes a list of these to AppBannerView unchanged.
 */
package com.pelnevel.android.report.mobile_campus.module.app.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 轮播图：TP 图片地址，URL 点击打开的网页
 */
public class YDXYBannerInfo implements IEntity {
    public String TP;
    public String URL;
}
