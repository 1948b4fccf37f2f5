/*
 * Two callbacks into the campus circle home screen: one delivers the banner list and the other
 * asks the screen to reload its data.
 */
package com.pelnevel.android.lyyd.social.social.view.contract;

import com.pelnevel.android.lyyd.social.social.entity.BannerInfo;

import java.util.List;

/**
 * 校园圈首页
 */
public interface SocialView {
    /**
     * 轮播图，请求失败时为 null
     */
    void onBannerLoaded(List<BannerInfo> bannerList);

    void onRefreshData();
}
