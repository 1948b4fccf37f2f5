/*
 * Pages through banner images in a ViewPager, building one ImageView per page. Tapping a page
 * opens the banner's url through the web route. updateData swaps in a new list and refreshes the
 * pager.
 */
package com.pelnevel.android.lyyd.social.social.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;
import com.pelnevel.android.lyyd.social.social.entity.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园圈轮播图，点击打开图片对应的网页
 */
public class BannerAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Starts empty so that getCount works before the first update. updateData stores the given
     * list itself, so that list must not be null.
     */
    private List<BannerInfo> banners = new ArrayList<>();

    public BannerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void updateData(List<BannerInfo> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BannerInfo banner = banners.get(position);
        ImageView imageView = new ImageView(activity);
        // CENTER_CROP fills the page and trims the overflow instead of letterboxing.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.loadImage(activity, null, banner.getPicture(), imageView, true, null, 1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The web page opens with an empty toolbar title.
                bundle.putString("navigationBarTitle", "");
                bundle.putString("url", banner.getUrl());
                Router.navigateWithAnim(activity, RouteKeys.routerWeb, bundle);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem. Without this, pages scrolled away would pile
        // up in the container.
        container.removeView((View) object);
    }
}
