package com.pelnevel.android.lyyd.social.market.view;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.view.SocialDetailView;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;

/**
 * View contract for showing a market post's user score, author details, image and content.
 */
public interface MarketPostCallback extends SocialDetailView {
    void showUserScore(String type, UserScore result);

    void showNickName(String nickName);

    void showHeadPic(String headPic);

    void showLabel(String label);

    void showImage(String imgPath);

    void showCommunityName(String communityName);

    void showContent(String content);

}
