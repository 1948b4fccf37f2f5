/*
 * Fetches the banners of one type and hands them to a SocialView. The view is always called back:
 * with a list on success, empty when the response carried none, and with null on failure. A null
 * argument is therefore how the view tells a failure from an empty result.
 */
package com.pelnevel.android.lyyd.social.social.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.social.social.api.CircleApiImpl;
import com.pelnevel.android.lyyd.social.social.entity.BannerInfo;
import com.pelnevel.android.lyyd.social.social.view.contract.SocialView;

import java.util.ArrayList;

/**
 * 加载校园圈首页的轮播图
 */
public class FreshPresenter {
    private final SocialView view;
    private final CircleApiImpl api = new CircleApiImpl();

    public FreshPresenter(SocialView view) {
        this.view = view;
    }

    public void loadList(String type) {
        api.getBanners(type, new ListCallback<BannerInfo>(BannerInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<BannerInfo> data, Object tag) {
                view.onBannerLoaded(data == null ? new ArrayList<BannerInfo>() : data);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                view.onBannerLoaded(null);
            }
        });
    }
}
