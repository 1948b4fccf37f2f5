/*
 * Shows the home banner in one of three modes, chosen by how many Data4Bean items setData
 * receives. No items gives a static placeholder image, one item gives a single clickable image,
 * and two or more go to MainBannerPagerAdapter inside an auto-scrolling pager with a page
 * indicator. init builds the adapter, inflates the layout, configures and starts auto-scroll and
 * attaches the adapter; setData only switches visibility and feeds data. The pager callbacks read
 * mDataset and the outer onPageChangeListener when they fire, and that listener receives data
 * indexes rather than raw pager positions.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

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
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.report.YDReportUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.AutoScrollViewPager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.indicator.PageIndicatorView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainBannerPagerAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

import java.util.ArrayList;
import java.util.List;

public class MainBannerView extends FrameLayout {
    private AutoScrollViewPager autoScrollViewPager;//滚动bannerimage
    private ImageView bannerImage;
    private MainBannerPagerAdapter bannerAdapter;// 适配器
    private PageIndicatorView indicatorView;//页面索引
    /**
     * Optional outer listener; each pager callback forwards to it only when it is non-null.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;//监听器
    private TextView tvTitle;//banner标题
    /**
     * Holds the list last passed to setData; the click and page listeners read it at the moment
     * they fire.
     */
    private List<MainList.Data4Bean> mDataset = new ArrayList<>();
    private static final int BANNER_INTERVAL = 3000;// 向后滚动的时间间隔
    /**
     * Placeholder options for network banner images, with social_banner_default passed for all
     * three drawable arguments; the single-image branch uses them.
     */
    private DisplayOptions displayNetImgOption = ImageLoader2.createOptions(
            0,
            R.drawable.social_banner_default,
            R.drawable.social_banner_default,
            R.drawable.social_banner_default,
            true);

    public MainBannerView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(List<MainList.Data4Bean> dataset) {
        // The reference is stored as given, so it may be null here; the first branch handles that
        // case.
        this.mDataset = dataset;
        if (mDataset == null || mDataset.isEmpty()) {
            // Null or empty list: the indicator is cleared and hidden, and the pager is hidden.
            // The static image shows the icon drawable and has its click listener removed.
            indicatorView.setCount(0);
            indicatorView.setVisibility(View.GONE);
            autoScrollViewPager.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            bannerImage.setOnClickListener(null);
            ImageLoader2.loadImage(getContext(), R.drawable.icon, null, bannerImage,true,null,1.0f);
        } else if (mDataset.size() == 1) {
            // Exactly one item: no pager or indicator is shown, and the static image shows that
            // item's picture and title.
            indicatorView.setCount(0);
            indicatorView.setVisibility(View.GONE);
            autoScrollViewPager.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            bannerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing when the item has no toUrl. Otherwise it records a
                    // banner click and opens the web route with the url and an empty bar title.
                    // The cast requires the view's context to be a BaseActivity.
                    if(!TextUtils.isEmpty(mDataset.get(0).toUrl)) {
                        YDReportUtil.INSTANCE.recordClick("banner", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("navigationBarTitle", "");
                        bundle.putString("url", mDataset.get(0).toUrl);
                        ((BaseActivity) v.getContext()).navigate(v.getContext(), RouteKeys.routerWeb, bundle);
                    }
                }
            });
            // With exactly one item, only index 0 is in range.
            tvTitle.setText(mDataset.get(0).title);
            // pics goes through CampusImageUrls.imageUrl and is displayed with the banner
            // placeholder options.
            ImageLoader2.displayImage(0, CampusImageUrls.imageUrl(mDataset.get(0).pics), bannerImage, displayNetImgOption);
        } else {
            // Two or more items: the indicator count is set to the item count, and the pager is
            // shown in place of the static image.
            indicatorView.setCount(mDataset.size());
            indicatorView.setVisibility(View.VISIBLE);
            autoScrollViewPager.setVisibility(View.VISIBLE);
            // Pager events are mapped back onto the data list before being forwarded to the outer
            // listener.
            autoScrollViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageSelected(final int position) {
                    // position is reduced modulo the list size, so with 3 items, position 7 shows
                    // the title of index 1.
                    tvTitle.setText(mDataset.get(position % mDataset.size()).title);

                    if (mDataset != null && mDataset.size() > 0) {
                        int currentIndex = position % mDataset.size();
                        indicatorView.setSelection(currentIndex);
                    }

                    // The outer listener receives the data index, not the pager position. The
                    // scroll and scroll-state callbacks pass their values through unchanged.
                    if (onPageChangeListener != null) {
                        int currentIndex = position % mDataset.size();
                        onPageChangeListener.onPageSelected(currentIndex);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageScrollStateChanged(state);
                    }
                }
            });
            bannerImage.setVisibility(View.GONE);
            // The adapter receives the same list reference that this view holds.
            bannerAdapter.setData(mDataset);
        }
    }

    /**
     * Runs from both constructors. The adapter exists before inflation so it can be attached at
     * the end, and auto-scroll is started here once, whether or not setData is ever called.
     */
    private void init() {
        bannerAdapter = new MainBannerPagerAdapter(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_main_banner, this, true);
        autoScrollViewPager = findViewById(R.id.main_head_viewpager);
        tvTitle = findViewById(R.id.tvTitle);
        bannerImage = findViewById(R.id.main_head_image);
        indicatorView = findViewById(R.id.main_head_indicator);
        autoScrollViewPager.setIsHandMoveScroll(true);
        autoScrollViewPager.setInterval(BANNER_INTERVAL);
        autoScrollViewPager.startAutoScroll();//开启自动滚动
        autoScrollViewPager.setAdapter(bannerAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Replaces any earlier outer listener. It can be set before or after setData, because the
     * callbacks read this field only when they fire.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener=onPageChangeListener;
    }
}
