/*
 * Feeds a ViewPager an endless run of image pages from a list of Data4Bean entries. getCount
 * reports Integer.MAX_VALUE whenever data is non-empty, and instantiateItem maps any page position
 * back onto the list with a remainder, so paging never reaches an end. Each page is a new
 * ImageView, added to the container here and removed in destroyItem. A tap opens toUrl through the
 * web route.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图的页面，按位置取余循环显示；点击打开 toUrl
 */
public class MainBannerPagerAdapter extends PagerAdapter {
    private final Context context;
    private List<MainList.Data4Bean> data = new ArrayList<>();

    public MainBannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MainList.Data4Bean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 for an empty list means no page is instantiated, which keeps the remainder
        // below from dividing by zero.
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 entries, position 7 shows entry 1, because 7 % 3 = 1.
        final MainList.Data4Bean item = data.get(position % data.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.loadImage(context, null, CampusImageUrls.imageUrl(item.pics), imageView, true, null, 1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an entry with no toUrl is ignored.
                if (TextUtils.isEmpty(item.toUrl)) {
                    return;
                }
                // The view's context is cast to BaseActivity for navigation, so the pager must sit
                // in a BaseActivity. The bar title passed is empty.
                Bundle bundle = new Bundle();
                bundle.putString("navigationBarTitle", "");
                bundle.putString("url", item.toUrl);
                ((BaseActivity) v.getContext()).navigate(v.getContext(), RouteKeys.routerWeb, bundle);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned; isViewFromObject relies on that
        // identity.
        container.removeView((View) object);
    }
}
