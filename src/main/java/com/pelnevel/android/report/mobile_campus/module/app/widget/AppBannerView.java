/*
 * Displays a banner that is either one static image or an auto-scrolling pager with a page
 * indicator, chosen by how many items setData receives. Both constructors run init, which inflates
 * the layout, looks up the three child views and starts the pager with an adapter created before
 * any data arrives. For two or more items, setData passes the list to that adapter and relays page
 * events to the optional listener from setOnPageChangeListener.
 */
package com.pelnevel.android.report.mobile_campus.module.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.DebouncedClickListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.AutoScrollViewPager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.indicator.PageIndicatorView;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AdBannerPagerAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDXYBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类描述：⭐ 轮播图
 * </p>
 */
public class AppBannerView extends FrameLayout {
    private AutoScrollViewPager autoScrollViewPager;
    private ImageView bannerImage;
    private PageIndicatorView indicatorView;
    private AdBannerPagerAdapter bannerAdapter;
    /**
     * Starts as an empty list, but setData replaces it with whatever the caller passes, null
     * included; the page handlers read this field each time an event fires.
     */
    private List<YDXYBannerInfo> mDataset = new ArrayList<>();
    //轮播间隔时间
    private static final int BANNER_INTERVAL = 3000;

    /**
     * 图片加载配置（网络图片）
     */
    private DisplayOptions displayNetImgOption = ImageLoader2.createOptions(Integer.valueOf(0), Integer.valueOf(AppResources.Drawable2.social_banner_default), Integer.valueOf(AppResources.Drawable2.social_banner_default), Integer.valueOf(AppResources.Drawable2.social_banner_default), true);
    /**
     * Optional outside listener; events reach it only while it is non-null, and selected positions
     * arrive already folded into the data range.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public AppBannerView(@NonNull Context context) {
        super(context);
        init();
    }

    public AppBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(List<YDXYBannerInfo> dataset) {
        // The caller's list is kept by reference rather than copied, so later changes the caller
        // makes to it are seen by the handlers below.
        this.mDataset = dataset;
        // Null or empty input hides the pager and indicator and shows a bundled drawable in the
        // static image instead.
        if (mDataset == null || mDataset.isEmpty()) {
            indicatorView.setCount(0);
            indicatorView.setVisibility(GONE);
            autoScrollViewPager.setVisibility(GONE);
            bannerImage.setVisibility(VISIBLE);
            // Clearing the click handler drops one left by an earlier single-item call, so the
            // placeholder does nothing when tapped.
            bannerImage.setOnClickListener(null);
            ImageLoader2.loadImage(getContext(), Integer.valueOf(AppResources.Drawable2.icon), null, bannerImage, true, null, 1.0F);
        } else if (mDataset.size() == 1) {
            indicatorView.setCount(0);
            indicatorView.setVisibility(GONE);
            autoScrollViewPager.setVisibility(GONE);
            bannerImage.setVisibility(VISIBLE);
            bannerImage.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if(!TextUtils.isEmpty(mDataset.get(0).TP)) {
                        // The web route gets the first item's URL and an empty title, and
                        // navigation casts the view's context to BaseActivity, so the banner must
                        // be hosted by one.
                        Bundle bundle = new Bundle();
                        bundle.putString("navigationBarTitle", "");
                        bundle.putString("url", mDataset.get(0).URL);
                        ((BaseActivity) view.getContext()).navigate(view.getContext(), RouteKeys.routerWeb, bundle);
                    }
                }
            });
            // The item's TP value is loaded with the default banner drawable in each of the
            // option's drawable slots.
            ImageLoader2.displayImage(0, mDataset.get(0).TP, bannerImage, displayNetImgOption);
        } else {
            // The indicator count equals the list size; the static image is hidden further down.
            indicatorView.setCount(mDataset.size());
            indicatorView.setVisibility(VISIBLE);
            autoScrollViewPager.setVisibility(VISIBLE);
            autoScrollViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageScrolled(i, v, i1);
                    }
                }

                @Override
                public void onPageSelected(int i) {
                    if (mDataset != null && mDataset.size() > 0) {
                        // Folds the pager position into the list range, e.g. with 3 items position
                        // 7 gives 7 % 3 = 1.
                        int position = i % mDataset.size();
                        indicatorView.setSelection(position);
                    }
                    if (onPageChangeListener != null && mDataset != null && mDataset.size() > 0) {
                        // This branch is skipped when the list is null or empty.
                        int position = i % mDataset.size();
                        onPageChangeListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageScrollStateChanged(i);
                    }
                }
            });
            bannerImage.setVisibility(GONE);
            // The adapter was attached to the pager in init, so this is how the list reaches the
            // pager.
            bannerAdapter.setData(mDataset);
        }
    }


    /**
     * The layout must contain the pager, image and indicator ids, because all later code uses
     * these three views without null checks.
     */
    private void init() {
        bannerAdapter = new AdBannerPagerAdapter(getContext());

        LayoutInflater.from(getContext()).inflate(AppResources.Layout.mobile_campus_app_banner, this, true);

        autoScrollViewPager = findViewById(AppResources.Id.main_head_viewpager);
        bannerImage = findViewById(AppResources.Id.main_head_image);
        indicatorView = findViewById(AppResources.Id.main_head_indicator);

        autoScrollViewPager.setIsHandMoveScroll(true);
        // Uses BANNER_INTERVAL (3000) as the scroll interval, and scrolling starts before the
        // adapter receives any list.
        autoScrollViewPager.setInterval(BANNER_INTERVAL);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setAdapter(bannerAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }
}
